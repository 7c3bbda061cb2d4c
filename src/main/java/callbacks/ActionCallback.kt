package callbacks

/**
 * A one-shot action a sheet runs when its button is pressed.
 */
fun interface ActionCallback {
    fun invoke()
}
