/*
 * Looks up resources by name in the app's own package through getIdentifier. The int getters pass
 * 0 through for unknown names, while getString and getArray hand 0 to the resources, which throw
 * Resources.NotFoundException.
 */
package com.fenretor.util;

import android.content.Context;

/**
 * 按名字查找资源，名字不存在时 id 为 0
 */
public class ResUtil {

	private static int getIdentifier(Context ctx, String name, String type) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	public static String getString(Context ctx, String name) {
		return ctx.getString(getIdentifier(ctx, name, "string"));
	}

	public static String[] getArray(Context ctx, String name) {
		return ctx.getResources().getStringArray(getIdentifier(ctx, name, "array"));
	}

	public static int getLayout(Context ctx, String name) {
		return getIdentifier(ctx, name, "layout");
	}

	public static int getId(Context ctx, String name) {
		return getIdentifier(ctx, name, "id");
	}

	public static int getDrawable(Context ctx, String name) {
		return getIdentifier(ctx, name, "drawable");
	}
}
