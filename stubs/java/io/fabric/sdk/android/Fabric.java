// Stand-in for Fabric: starts no kit and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

	public static void with(Context context, Object... kits) {
	}
}
