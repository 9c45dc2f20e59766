package app.client.core.net.api.model;

/**
 * A page of the content API: its data and the link to the next page, if any.
 */
public class Response<T> {

    public T data;
    public String next;

    public T getData() {
        return data;
    }

    public String getNext() {
        return next;
    }
}
