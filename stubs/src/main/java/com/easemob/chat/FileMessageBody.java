// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file attached to a message: its name, where it is (or is to be downloaded to) here, where it
 * is fetched from, and the secret that the download sends as a header.
 */
public abstract class FileMessageBody extends MessageBody implements Parcelable {

	String fileName;
	String localUrl;
	String remoteUrl;
	String secret;

	public String getFileName() {
		return fileName;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	/** A file already on a server: sendMessage then sends this URL. */
	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public String getSecret() {
		return secret;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(fileName);
		out.writeString(localUrl);
		out.writeString(remoteUrl);
		out.writeString(secret);
	}
}
