/*
 * Downloader service that gives the base DownloaderService the three values it asks subclasses
 * for: the alarm receiver class name, a public key and a salt. All of the download work itself is
 * done in the base class.
 */
package org.torbezo.hollywood.expansion;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class HollywoodDownloaderService extends DownloaderService {

	/**
	 * getSALT returns this same array instance on every call, so any write to its elements is seen
	 * by every caller.
	 */
	public static final byte[] SALT = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };

	@Override
	public String getAlarmReceiverClassName() {
		return ExpansionAlarmReciever.class.getName();
	}

	@Override
	public String getPublicKey() {
		return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkYTHZw8hTYQ/iS9ceBwVbks+Lz/RwJla7Zyv44qwui8/NhZTfdMN6Zz9xOjRNjnDVHepcgsx4T0GC6+wOSufMwGg8L60RAmr+62KaN5ZVGGgWKm6MoH7xwSdMMM6Cwl0BKm5dcq0MgvJ/idrBE5p+Px7vdaG/HAu03XvBKo8up6rSoLAG4szR+XjbV3RHR6iJNMLsgX1rl8liTq/ieaEA00qmcfczoW96DWayg9xSmZ5XovfiiyFRKEZi4wrSZNXyPFLY9nRtmJdQDuddz/vUq0lbVqawo2Kh06tQKDAxLijfs1dWUzYjt2LDiPwDYkF+KIF5TG9l1QL4xK/pGxgwwIDAQAB";
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

}
