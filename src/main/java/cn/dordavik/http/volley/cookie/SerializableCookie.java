/*
 * Makes an Apache HttpClient Cookie serializable by writing its fields by hand, because both
 * cookie fields are transient. Serialization reads from mCookie, while deserialization rebuilds a
 * BasicClientCookie into mClientCookie. getCookie then returns the rebuilt cookie when there is
 * one.
 */
package cn.dordavik.http.volley.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class SerializableCookie implements Serializable {
	private final transient Cookie mCookie;
	private transient BasicClientCookie mClientCookie;

	public SerializableCookie(Cookie tCookie) {
		this.mCookie = tCookie;
	}

	public Cookie getCookie() {
		// prefer the cookie restored by deserialization
		Cookie bestCookie = this.mCookie;
		if(this.mClientCookie != null) {
			bestCookie = this.mClientCookie;
		}
		
		return bestCookie;
	}

	/**
	 * The field order here must match readObject exactly: six objects, then the version int and
	 * the secure flag. Nothing else the cookie holds is written.
	 */
	private void writeObject(ObjectOutputStream writeStream) throws IOException {
		writeStream.writeObject(this.mCookie.getName());
		writeStream.writeObject(this.mCookie.getValue());
		writeStream.writeObject(this.mCookie.getComment());
		writeStream.writeObject(this.mCookie.getDomain());
		writeStream.writeObject(this.mCookie.getExpiryDate());
		writeStream.writeObject(this.mCookie.getPath());
		writeStream.writeInt(this.mCookie.getVersion());
		writeStream.writeBoolean(this.mCookie.isSecure());
	}

	/**
	 * Values are read back in writeObject's order. A stream written in a different order makes
	 * these casts throw ClassCastException.
	 */
	private void readObject(ObjectInputStream readStream) throws IOException, ClassNotFoundException {
		String name = (String) readStream.readObject();
		String value = (String) readStream.readObject();
		this.mClientCookie = new BasicClientCookie(name, value);
		this.mClientCookie.setComment((String) readStream.readObject());
		this.mClientCookie.setDomain((String) readStream.readObject());
		this.mClientCookie.setExpiryDate((Date) readStream.readObject());
		this.mClientCookie.setPath((String) readStream.readObject());
		this.mClientCookie.setVersion(readStream.readInt());
		this.mClientCookie.setSecure(readStream.readBoolean());
	}
}
