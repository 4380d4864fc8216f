/*
 * Logger for this SDK built on NLog. createInstance registers a log collector under the SDK tag
 * and version, and getLogger fetches the NLog instance for that same tag.
 */
package com.mob.moblink.utils;

import com.mob.commons.logcollector.LogsCollector;
import com.mob.moblink.MobLink;
import com.mob.tools.log.NLog;

public class MobLinkLog extends NLog {

	private MobLinkLog() {
		setCollector(MobLink.getSdkTag(), new LogsCollector() {
			protected String getSDKTag() {
				return MobLink.getSdkTag();
			}

			protected int getSDKVersion() {
				return MobLink.getSdkVersion();
			}
		});
	}

	protected String getSDKTag() {
		return MobLink.getSdkTag();
	}

	public static MobLinkLog createInstance() {
		return new MobLinkLog();
	}

	public static NLog getLogger() {
		return getInstanceForSDK(MobLink.getSdkTag(), true);
	}

}
