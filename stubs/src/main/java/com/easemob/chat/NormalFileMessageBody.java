// Stand-in for the EaseMob chat SDK (com.easemob), which can't be had here; see README.
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {

	public static final Creator<NormalFileMessageBody> CREATOR = new Creator<NormalFileMessageBody>() {
		public NormalFileMessageBody createFromParcel(Parcel in) {
			return new NormalFileMessageBody(in.readString(), in.readString(), in.readString(), in.readString());
		}

		public NormalFileMessageBody[] newArray(int size) {
			return new NormalFileMessageBody[size];
		}
	};

	/** The file to send. */
	public NormalFileMessageBody(File file) {
		fileName = file.getName();
		localUrl = file.getPath();
	}

	NormalFileMessageBody(String fileName, String localUrl, String remoteUrl, String secret) {
		this.fileName = fileName;
		this.localUrl = localUrl;
		this.remoteUrl = remoteUrl;
		this.secret = secret;
	}
}
