/*
 * Wraps an OkHttp cookie so that Java serialization can store and restore it. writeObject writes
 * nine values in a fixed order: name, value, expiry, domain, path, and the secure, httpOnly,
 * hostOnly and persistent flags. readObject must read them back in that same order and rebuilds a
 * new cookie from them. getCookie returns the rebuilt cookie after deserialization and the wrapped
 * one otherwise.
 */
package com.brivaro.doorbell.tools.okhttputils.cookie.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Counterpart to {@link Cookie} that implements {@link Serializable}
 */
public class SerializableHttpCookie implements Serializable {
    private static final long serialVersionUID = 6374381323722046732L;

    /**
     * Both fields are transient, so default serialization writes neither of them. After
     * deserialization this final field stays null because the constructor does not run, and only
     * clientCookie is set.
     */
    private transient
    final Cookie cookie;
    private transient Cookie clientCookie;

    public SerializableHttpCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();

        String value = (String) in.readObject();

        long expiresAt = in.readLong();

        String domain = (String) in.readObject();
        String path = (String) in.readObject();

        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // The persistent flag is read and discarded so the stream stays aligned with the ninth
        // value that writeObject wrote.
        in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // The hostOnly flag decides which domain setter is used, so the rebuilt cookie keeps
        // host-only matching.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        if (secure) builder = builder.secure();
        if (httpOnly) builder = builder.httpOnly();
        clientCookie = builder.build();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    /**
     * Returns clientCookie when readObject has filled it, and otherwise the cookie given to the
     * constructor.
     */
    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }
}
