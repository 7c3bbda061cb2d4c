/*
 * Collects boolean flows for the player screen and applies each emitted value through
 * handleResult, which acts only on true. The mode fixed at construction selects the reaction: mode
 * 0 hides the no-permission view and starts collecting downloaded data, while any other mode hides
 * the native ad frame and the pro widget group. A false value changes nothing, so views hidden
 * earlier are never shown again by this collector.
 */
package app.folder.videos;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Group;

import com.example.downloader.ui.player.PlayerFragment;

import app.extensions.AppExtensionsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class PlayerStateCollector implements FlowCollector {
    public final int mode;
    public final PlayerFragment fragment;

    public PlayerStateCollector(PlayerFragment playerFragment, int mode) {
        this.mode = mode;
        this.fragment = playerFragment;
    }

    public final Object handleResult(boolean value) {
        Unit unit = Unit.INSTANCE;
        int currentMode = this.mode;
        PlayerFragment playerFragment = this.fragment;
        switch (currentMode) {
            case 0:
                if (value) {
                    playerFragment.showNoPermissionView(false);
                    playerFragment.startCollectingDownloadedData();
                }
                return unit;
            default:
                if (value) {
                    FrameLayout adNativeFrame = playerFragment.getBinding().adNativeFrame;
                    AppExtensionsKt.hide(adNativeFrame);
                    Group icProWidgetGroup = playerFragment.getBinding().icProWidgetGroup;
                    AppExtensionsKt.hide(icProWidgetGroup);
                }
                return unit;
        }
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int currentMode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (currentMode) {
            case 0:
                handleResult(((Boolean) obj).booleanValue());
                return unit;
            default:
                handleResult(((Boolean) obj).booleanValue());
                return unit;
        }
    }
}
