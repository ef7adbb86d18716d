// Stand-in for xUtils 2.x com.lidroid.xutils.http.RequestParams: only file body parameters, which
// HttpUtils sends as a multipart/form-data POST.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	public final Map<String, File> files = new LinkedHashMap<String, File>();

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}
}
