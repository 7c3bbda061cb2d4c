package app.ui.binding;

/**
 * Holds a single ProgressBar, with no separate root view.
 */
public final class ProgressBinding {

    public final android.widget.ProgressBar progressBar;


    public ProgressBinding(android.widget.ProgressBar progress) {
        this.progressBar = progress;
    }


}
