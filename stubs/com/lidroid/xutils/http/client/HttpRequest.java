// Stand-in for xUtils 2.x com.lidroid.xutils.http.client.HttpRequest (HTTP client library, not
// available from the registries): only the nested HttpMethod enum, with the methods the app sends.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		/**
		 * The xUtils enum also has PUT, DELETE, HEAD and other methods.
		 */
		GET, POST
	}
}
