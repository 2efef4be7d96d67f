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
    /**
     * Changing this value makes cookies already serialized with it unreadable.
     */
    private static final long serialVersionUID = 6374381323722046732L;

    /**
     * Both fields are transient, so default serialization stores nothing; writeObject and
     * readObject carry the cookie data by hand.
     */
    private transient
    final Cookie cookie;
    private transient Cookie clientCookie;

    public SerializableHttpCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Reads must follow writeObject's exact order: name, value, expiry, domain, path, then four
     * booleans. Any reordering corrupts previously stored cookies.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();

        String value = (String) in.readObject();

        long expiresAt = in.readLong();

        String domain = (String) in.readObject();
        String path = (String) in.readObject();

        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // The fourth flag is read only to keep the stream aligned; the rebuilt cookie ignores it.
        in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder()
                .g(name)
                .j(value)
                .expiresAt(expiresAt);
        builder = hostOnly ? builder.e(domain) : builder.b(domain);
        builder = builder.h(path);
        if (secure) builder = builder.i();
        if (httpOnly) builder = builder.f();
        clientCookie = builder.a();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.g());
        out.writeObject(cookie.r());
        out.writeLong(cookie.d());
        out.writeObject(cookie.b());
        out.writeObject(cookie.n());
        out.writeBoolean(cookie.p());
        out.writeBoolean(cookie.f());
        out.writeBoolean(cookie.e());
        out.writeBoolean(cookie.o());
    }

    /**
     * After deserialization the final cookie field is null, because the constructor never runs.
     * The rebuilt clientCookie is returned instead.
     */
    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }
}
