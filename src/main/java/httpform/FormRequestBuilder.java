package httpform;

import http.HttpRequestBuilder;

/**
 * A multipart form POST ({@link HttpRequestBuilder#postForm()}): params and files added to it go
 * out as form parts.
 */
public class FormRequestBuilder extends HttpRequestBuilder {

    public FormRequestBuilder() {
        super(true);
    }

    public RequestCall buildRequest() {
        return build();
    }
}
