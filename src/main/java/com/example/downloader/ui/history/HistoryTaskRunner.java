package com.example.downloader.ui.history;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.x_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.activity.OnBackPressedDispatcher;

import app.base.ActivityHolder;
import app.extensions.AppExtensionsKt;
import app.extensions.ConsentDismissListener;
import app.extensions.ConsentManager;
import app.extensions.StorageConstants;
import app.historyback.FragmentHolder;
import app.scheduling.EventScheduler;
import app.serialization.ConfigSection;
import app.serialization.EntryList;
import app.serialization.EventDrop;
import app.serialization.ObjectFactory;
import app.serialization.SourceHolder;
import app.serialization.StorageSize;
import app.serialization.StorageStats;

import bindings.ItemWaStatusBinding;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e_2;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.utils.Utils;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import dom.DocumentNode;

import encoding.EncodingValue;

import holders.Holder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mapping.PriorityMapper;

import org.jsoup.nodes.b_2;
import org.jsoup.select.Elements;

import persistence.CursorConsumer;
import persistence.NodeVisitor;
import persistence.PersistedEvent;
import persistence.SqliteEventStore;
import persistence.StatsQuery;
import persistence.StoreLimits;


import records.DropRecord;

import kotlin.jvm.internal.Intrinsics;

import sync.Executable;

import time.Clock;

import transport.EventContext;
import transport.EventInternal;
import transport.EventPayload;

import traversal.NodeVisitCallback;

import video.downloader.allvideodownloader.videosaver.R;

import workers.Scheduler;

/**
 * One class serves several unrelated callbacks. Only then() and apply() look at taskKind, and the
 * meaning of the three args depends on which callback is used.
 */
public final class HistoryTaskRunner implements PopupMenu.OnMenuItemClickListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, Executable, NodeVisitor, Continuation, NodeVisitCallback {
    // Selects which of the shared callback bodies runs for this instance.
    public final int taskKind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public HistoryTaskRunner(int i, Object obj, Object obj2, Object obj3) {
        this.taskKind = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        FragmentHolder fragmentHolder = (FragmentHolder) this.firstArg;
        History history = (History) this.secondArg;
        HistoryFragment historyFragment = (HistoryFragment) this.thirdArg;
        Intrinsics.checkNotNullParameter(fragmentHolder, "this$0");
        Intrinsics.checkNotNullParameter(history, "$history");
        Intrinsics.checkNotNullParameter(historyFragment, "this$1");
        int itemId = menuItem.getItemId();
        boolean handled = true;
        // When StorageConstants.isSavingEnabled is true, this item does nothing but still reports
        // the click as handled.
        if (itemId == R.id.openInNewTab) {
            if (!StorageConstants.isSavingEnabled) {
                Bundle bundle = new Bundle();
                // The bundle carries new_tab=true and the link under the "fragment_listener" key
                // before the back dispatcher is invoked.
                bundle.putBoolean("new_tab", true);
                bundle.putString("link", history.getLink());
                Fragment fragment = fragmentHolder.fragment;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.setFragmentResult("fragment_listener", bundle);
                    }
                }
                FragmentActivity componentActivity = fragment.getActivity();
                if (componentActivity != null) {
                    OnBackPressedDispatcher backDispatcher = componentActivity.getOnBackPressedDispatcher();
                    if (backDispatcher != null) {
                        backDispatcher.onBackPressed();
                    }
                }
            }
        } else if (itemId == R.id.share) {
            // Share is gated by the single-click dialog check, while copy and delete use the plain
            // click check.
            if (Utils.isSingleClickDialogAllowed()) {
                FragmentActivity shareActivity = historyFragment.getActivity();
                if (shareActivity != null) {
                    AppExtensionsKt.shareText(shareActivity, history.getLink());
                }
            }
        } else if (itemId == R.id.copyLink) {
            if (Utils.isClickAllowed()) {
                FragmentActivity copyActivity = historyFragment.getActivity();
                if (copyActivity != null) {
                    AppExtensionsKt.copyToClipboard(copyActivity, history.getLink());
                }
                ConstraintLayout constraintLayout = historyFragment.getBinding().root;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                String string = historyFragment.getString(R.string.link_copied);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                AppExtensionsKt.showSnackBar(constraintLayout, string);
            }
        } else if (itemId == R.id.delete) {
            if (Utils.isClickAllowed()) {
                HistoryViewModel viewModel = historyFragment.getViewModel();
                viewModel.getClass();
                // Deletion runs in the view model's scope on the background dispatcher, not on the
                // calling thread.
                viewModel.deleteHistory(history);
            }
        } else {
            // Unknown menu ids return false so the click can be handled elsewhere.
            handled = false;
        }
        return handled;
    }

    @Override
    public final void visitNode(DocumentNode node, int depth) {
        e_2 evaluator = (e_2) this.firstArg;
        Elements elements = (Elements) this.thirdArg;
        // Only element nodes are tested against the evaluator, and depth is ignored.
        if (node instanceof b_2) {
            b_2 element = (b_2) node;
            if (evaluator.i0(element)) {
                elements.add(element);
            }
        }
    }

    @Override
    public final Object execute() {
        EventScheduler eventScheduler = (EventScheduler) this.firstArg;
        EventContext eventContext = (EventContext) this.secondArg;
        EventInternal eventInternal = (EventInternal) this.thirdArg;
        SqliteEventStore sqliteEventStore = (SqliteEventStore) eventScheduler.eventStore;
        sqliteEventStore.getClass();
        Object[] logArgs = {eventContext.priority, eventInternal.transportName, eventContext.backendName};
        String tag = c_2.N("SQLiteEventStore");
        // 3 is Log.DEBUG, so the format call is skipped unless debug logging is on for the tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Storing event with priority=%s, name=%s for destination %s", logArgs));
        }
        ((Long) sqliteEventStore.runInTransaction(new HistoryTaskRunner(6, sqliteEventStore, eventInternal, eventContext))).longValue();
        ((Scheduler) eventScheduler.workScheduler).schedule(eventContext, 1, false);
        return null;
    }

    @Override
    public final Object then(Task task) {
        switch (this.taskKind) {
            case 7:
                // Any kind other than 7 routes to ConfigRealtimeHttpClient.
                return FirebaseRemoteConfig.g((FirebaseRemoteConfig) this.firstArg, (Task) this.secondArg, (Task) this.thirdArg, task);
            default:
                return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) this.firstArg, (Task) this.secondArg, (Task) this.thirdArg, task);
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Activity activity = (Activity) this.firstArg;
        ConsentManager consentManager = (ConsentManager) this.secondArg;
        ActivityHolder activityHolder = (ActivityHolder) this.thirdArg;
        Object preferenceStore = ConsentManager.lock;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(consentManager, "this$0");
        Intrinsics.checkNotNullParameter(activityHolder, "$listener");
        // The form is requested only after consent info has updated successfully, and dismissal is
        // reported through the listener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(consentManager, activityHolder));
    }

    @Override
    public final Object apply(Object obj) {
        long rowId;
        LogEventDropped.Reason reason = LogEventDropped.Reason.CACHE_FULL;
        Integer num = 0;
        int i = 1;
        // Kinds 3, 4 and 5 are specific queries, and every other kind, including 6, stores one
        // event.
        switch (this.taskKind) {
            case 3: {
                SqliteEventStore store = (SqliteEventStore) this.firstArg;
                String updateSql = (String) this.secondArg;
                String selectSql = (String) this.thirdArg;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                EncodingValue defaultEncoding = SqliteEventStore.defaultEncoding;
                store.getClass();
                // Runs the update, reads the selected rows, then deletes events with 16 or more
                // attempts. Rows that reach 16 are therefore still read once before removal.
                database.compileStatement(updateSql).execute();
                SqliteEventStore.readCursor(database.rawQuery(selectSql, null), new CursorConsumer(store, i));
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            case 4: {
                SqliteEventStore store = (SqliteEventStore) this.firstArg;
                List list = (List) this.secondArg;
                EventContext eventContext = (EventContext) this.thirdArg;
                Cursor cursor = (Cursor) obj;
                EncodingValue defaultEncoding = SqliteEventStore.defaultEncoding;
                store.getClass();
                // Expected columns are 0 id, 1 transport name, 2 timestamp, 3 uptime, 4 encoding,
                // 5 inline payload, 6 code, 7 inline flag.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    x_2 builder = new x_2(5);
                    builder.g = new HashMap();
                    builder.n(cursor.getString(1));
                    builder.e = cursor.getLong(2);
                    builder.f = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding column falls back to the store's default encoding.
                        builder.l(new EventPayload(encodingName == null ? SqliteEventStore.defaultEncoding : new EncodingValue(encodingName), cursor.getBlob(5)));
                    } else {
                        String encodingName = cursor.getString(4);
                        // Non-inline payloads are rebuilt from event_payloads rows ordered by
                        // sequence_num, matching how the default branch splits them.
                        builder.l(new EventPayload(encodingName == null ? SqliteEventStore.defaultEncoding : new EncodingValue(encodingName), (byte[]) SqliteEventStore.readCursor(store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num"), new com.applovin.impl.sdk.ad.f_2(23))));
                    }
                    // A null code column leaves the builder's code unset.
                    if (!cursor.isNull(6)) {
                        builder.c = cursor.getInt(6);
                    }
                    list.add(new PersistedEvent(eventId, eventContext, builder.d()));
                }
                return null;
            }
            case 5: {
                SqliteEventStore store = (SqliteEventStore) this.firstArg;
                Map map = (Map) this.secondArg;
                ItemWaStatusBinding itemWaStatusBinding = (ItemWaStatusBinding) this.thirdArg;
                Cursor cursor = (Cursor) obj;
                EncodingValue defaultEncoding = SqliteEventStore.defaultEncoding;
                store.getClass();
                while (cursor.moveToNext()) {
                    String transportName = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    LogEventDropped.Reason dropReason = LogEventDropped.Reason.REASON_UNKNOWN;
                    // Codes 0 to 6 map to drop reasons, with 2 meaning CACHE_FULL. Any other value
                    // is logged and kept as REASON_UNKNOWN.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            dropReason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            dropReason = reason;
                        } else if (reasonCode == 3) {
                            dropReason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            dropReason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            dropReason = LogEventDropped.Reason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            dropReason = LogEventDropped.Reason.SERVER_ERROR;
                        } else {
                            c_2.z("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                        }
                    }
                    long droppedCount = cursor.getLong(2);
                    // Drops are grouped per transport name in cursor order, creating the list on
                    // first sight of a name.
                    if (!map.containsKey(transportName)) {
                        map.put(transportName, new ArrayList());
                    }
                    ((List) map.get(transportName)).add(new EventDrop(droppedCount, dropReason));
                }
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    int unset = EntryList.UNSET;
                    ObjectFactory objectFactory = new ObjectFactory(0);
                    objectFactory.primary = (String) entry.getKey();
                    objectFactory.secondary = (List) entry.getValue();
                    // Each group is exposed as an unmodifiable list.
                    EntryList entryList = new EntryList((String) objectFactory.primary, Collections.unmodifiableList((List) objectFactory.secondary));
                    ((List) itemWaStatusBinding.entries).add(entryList);
                }
                long now = ((Clock) store.clock).now();
                itemWaStatusBinding.storageStats = (StorageStats) store.runInTransaction(new StatsQuery(now, 0));
                int sourceUnset = SourceHolder.UNSET;
                Holder holder = new Holder(14);
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                // Size in bytes is page_size times page_count. For example, 4096 × 250 gives
                // 1,024,000.
                long databaseSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // The reported maximum comes from StoreLimits.DEFAULT_LIMITS, not from this
                // store's limits field.
                long maxStorageBytes = StoreLimits.DEFAULT_LIMITS.maxStorageBytes;
                holder.value = new StorageSize(databaseSize, maxStorageBytes);
                itemWaStatusBinding.source = new SourceHolder((StorageSize) holder.value);
                itemWaStatusBinding.packageName = (String) store.packageName.get();
                return new ConfigSection((StorageStats) itemWaStatusBinding.storageStats, Collections.unmodifiableList((List) itemWaStatusBinding.entries), (SourceHolder) itemWaStatusBinding.source, (String) itemWaStatusBinding.packageName);
            }
            default: {
                SqliteEventStore store = (SqliteEventStore) this.firstArg;
                EventInternal eventInternal = (EventInternal) this.secondArg;
                EventContext eventContext = (EventContext) this.thirdArg;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                EncodingValue defaultEncoding = SqliteEventStore.defaultEncoding;
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long databaseSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                StoreLimits storeLimits = store.limits;
                // At or over the limit, nothing is inserted. One CACHE_FULL drop is recorded for
                // the transport and -1 is returned.
                if (databaseSize >= storeLimits.maxStorageBytes) {
                    store.runInTransaction(new DropRecord(eventInternal.transportName, 1L, reason));
                    rowId = -1;
                } else {
                    // An existing transport context row is reused, so events for the same context
                    // share one context_id.
                    Long existingContextId = SqliteEventStore.findTransportContextId(database, eventContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId.longValue();
                    } else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("backend_name", eventContext.backendName);
                        contentValues.put("priority", Integer.valueOf(PriorityMapper.toValue(eventContext.priority)));
                        // New contexts start with next_request_ms 0. Extras are stored
                        // Base64-encoded and left out when null.
                        contentValues.put("next_request_ms", num);
                        if (eventContext.extras != null) {
                            contentValues.put("extras", Base64.encodeToString(eventContext.extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, contentValues);
                    }
                    byte[] payloadBytes = eventInternal.payload.bytes;
                    int maxPayloadBytes = storeLimits.maxPayloadBytes;
                    // Payloads up to maxPayloadBytes inclusive are stored in the events row.
                    // Larger ones leave an empty payload there and go to event_payloads.
                    boolean inline = payloadBytes.length <= maxPayloadBytes;
                    ContentValues eventValues = new ContentValues();
                    eventValues.put("context_id", Long.valueOf(contextId));
                    eventValues.put("transport_name", eventInternal.transportName);
                    eventValues.put("timestamp_ms", Long.valueOf(eventInternal.timestampMs));
                    eventValues.put("uptime_ms", Long.valueOf(eventInternal.uptimeMs));
                    eventValues.put("payload_encoding", eventInternal.payload.encoding.name);
                    eventValues.put("code", eventInternal.code);
                    eventValues.put("num_attempts", (Integer) 0);
                    eventValues.put("inline", Boolean.valueOf(inline));
                    eventValues.put("payload", inline ? payloadBytes : new byte[0]);
                    long insert = database.insert("events", null, eventValues);
                    if (!inline) {
                        int totalLength = payloadBytes.length;
                        // For example, 2500 bytes with a 1000-byte limit gives 3 chunks: [0,1000),
                        // [1000,2000) and [2000,2500). sequence_num starts at 1.
                        int chunkCount = (int) Math.ceil((double) totalLength / maxPayloadBytes);
                        for (int part = 1; part <= chunkCount; part++) {
                            byte[] chunk = Arrays.copyOfRange(payloadBytes, (part - 1) * maxPayloadBytes, Math.min(part * maxPayloadBytes, totalLength));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(insert));
                            chunkValues.put("sequence_num", Integer.valueOf(part));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row keyed by the new
                    // event id.
                    for (Iterator iterator = Collections.unmodifiableMap(eventInternal.metadata).entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(insert));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    // The returned value is the events row id from insert().
                    rowId = insert;
                }
                return Long.valueOf(rowId);
            }
        }
    }
}
