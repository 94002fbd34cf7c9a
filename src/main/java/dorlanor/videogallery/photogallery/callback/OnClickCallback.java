package dorlanor.videogallery.photogallery.callback;

/**
 * Taps on a list row: a click, a long press, and the row's more button with the view it hangs
 * from.
 */
public interface OnClickCallback<A, B, C> {
    void onClickCallBack(A list, B position);

    void onLongClickCallBack(A list, B position);

    /**
     * Unlike click and long press, this also carries the view that was tapped.
     */
    void onClickMore(A list, B position, C view);
}
