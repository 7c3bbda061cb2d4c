/*
 * Collects twelve shape parts in untyped fields and passes itself to ShapeAppearanceModel in
 * build. The parts are four corner treatments, four corner sizes and four edges. A builder can
 * start empty, from defaults, or from an existing model. It can also act as a plain holder for
 * twelve views placed in the same slots, so what each field holds depends on the constructor used.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;

import engine.Preconditions;
import shape.AbsoluteCornerSize;
import shape.CornerTreatment;
import shape.EdgeTreatment;
import shape.ShapeAppearanceModel;

public final class ShapeAppearanceBuilder {
    /**
     * Being typed Object, these slots hold shape parts and views alike, and readers cast each one
     * to the type they expect.
     */
    public Object bottomEdge;
    public Object bottomLeftCorner;
    public Object bottomLeftSize;
    public Object bottomRightCorner;
    public Object bottomRightSize;
    public Object leftEdge;
    public Object rightEdge;

    public Object topEdge;
    public Object topLeftCorner;
    public Object topLeftSize;
    public Object topRightCorner;
    public Object topRightSize;


    public ShapeAppearanceBuilder(int i) {
        // Only the value 2 sets up the default shape; any other value leaves every field unset.
        if (i != 2) {
            return;
        }
        // The default shape uses a CornerTreatment and an AbsoluteCornerSize of 0 for every
        // corner, and each of the four edges is set by its own call.
        this.topLeftCorner = new CornerTreatment();
        this.topRightCorner = new CornerTreatment();
        this.bottomRightCorner = new CornerTreatment();
        this.bottomLeftCorner = new CornerTreatment();
        this.topLeftSize = new AbsoluteCornerSize(0.0f);
        this.topRightSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = com.bumptech.glide.c_2.x();
        this.rightEdge = com.bumptech.glide.c_2.x();
        this.bottomEdge = com.bumptech.glide.c_2.x();
        this.leftEdge = com.bumptech.glide.c_2.x();
    }

    public ShapeAppearanceBuilder(ConstraintLayout constraintLayout, ImageView imageView,
                                  ImageView imageView2, ImageView imageView3,
                                  ShapeableImageView shapeableImageView, ProgressBar progressBar,
                                  Group group, TextView textView, TextView textView2, TextView textView3,
                                  TextView textView4, TextView textView5) {
        // Views go into fixed slots. The layout fills topLeftCorner and the three images fill the
        // other corners. The shapeable image, progress bar, group and first text fill the four
        // sizes, and the remaining four texts fill the edges in the order top, right, bottom,
        // left.
        this.topLeftCorner = constraintLayout;
        this.topRightCorner = imageView;
        this.bottomRightCorner = imageView2;
        this.bottomLeftCorner = imageView3;
        this.topLeftSize = shapeableImageView;
        this.topRightSize = progressBar;
        this.bottomRightSize = group;
        this.bottomLeftSize = textView;
        this.topEdge = textView2;
        this.rightEdge = textView3;
        this.bottomEdge = textView4;
        this.leftEdge = textView5;

    }

    public ShapeAppearanceBuilder(ShapeAppearanceModel shapeAppearanceModel) {
        this.topLeftCorner = new CornerTreatment();
        this.topRightCorner = new CornerTreatment();
        this.bottomRightCorner = new CornerTreatment();
        this.bottomLeftCorner = new CornerTreatment();
        this.topLeftSize = new AbsoluteCornerSize(0.0f);
        this.topRightSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = com.bumptech.glide.c_2.x();
        this.rightEdge = com.bumptech.glide.c_2.x();
        this.bottomEdge = com.bumptech.glide.c_2.x();
        this.leftEdge = com.bumptech.glide.c_2.x();
        // Every default set above is overwritten here, so the builder ends up holding the model's
        // own twelve objects by reference, not copies of them.
        this.topLeftCorner = shapeAppearanceModel.topLeftCorner;
        this.topRightCorner = shapeAppearanceModel.topRightCorner;
        this.bottomRightCorner = shapeAppearanceModel.bottomRightCorner;
        this.bottomLeftCorner = shapeAppearanceModel.bottomLeftCorner;
        this.topLeftSize = shapeAppearanceModel.topLeftSize;
        this.topRightSize = shapeAppearanceModel.topRightSize;
        this.bottomRightSize = shapeAppearanceModel.bottomRightSize;
        this.bottomLeftSize = shapeAppearanceModel.bottomLeftSize;
        this.topEdge = shapeAppearanceModel.topEdge;
        this.rightEdge = shapeAppearanceModel.rightEdge;
        this.bottomEdge = shapeAppearanceModel.bottomEdge;
        this.leftEdge = shapeAppearanceModel.leftEdge;
    }

    /**
     * Passes the builder itself to the model constructor and leaves its fields untouched, so the
     * same builder can be changed and built again.
     */
    public final ShapeAppearanceModel build() {
        return new ShapeAppearanceModel(this);
    }

    public static void resetTreatment(Preconditions treatment) {
        if (treatment instanceof CornerTreatment) {
            ((CornerTreatment) treatment).getClass();
        } else if (treatment instanceof EdgeTreatment) {
            ((EdgeTreatment) treatment).getClass();
        }
    }
}
