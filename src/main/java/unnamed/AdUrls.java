/*
 * Static endpoint strings built on one base URL. request, config, report and click share one path;
 * upload uses another.
 */
package unnamed;

public final class AdUrls {
	public static String platform = "ANDROID";
	private static String baseUrl = "http://ads-dev.example";
	public static String requestUrl = baseUrl
			+ "/v2/svc/android/a2.do";
	public static String configUrl = baseUrl + "/v2/svc/android/a2.do";

	public static String reportUrl = baseUrl + "/v2/svc/android/a2.do";

	public static String clickUrl = baseUrl + "/v2/svc/android/a2.do";
	public static String uploadUrl = baseUrl + "/v2/svc/android/c.do";

	
}
