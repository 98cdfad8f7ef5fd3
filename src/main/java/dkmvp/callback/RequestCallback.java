package dkmvp.callback;

/**
 * Result callback of a request model: the parsed response on success, or a short readable
 * message (see {@link dkmvp.net.ErrorMessageParser}) on failure.
 */
public interface RequestCallback<T> {
    void onSuccess(T t);

    /**
     * msg can be ErrorMessageParser.TOKEN_EXPIRED, which callers compare by value.
     */
    void onFailure(String msg);
}
