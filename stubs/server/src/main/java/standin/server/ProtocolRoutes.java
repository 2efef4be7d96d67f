package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The agreement pages of the cloud server stand-in: the service agreement and the privacy policy
 * that ServiceAgreementActivity shows, by type and language (UrlBuilder.build).
 */
public final class ProtocolRoutes {
    /** type -> language -> page */
    public final Map<String, Map<String, String>> pages = new LinkedHashMap<>();

    private ProtocolRoutes() {
        page("oem_service_agreement_h5", "en", "<h1>Service agreement</h1><p>Use the doorbell as agreed.</p>");
        page("oem_service_agreement_h5", "cn", "<h1>服务协议</h1><p>按协议使用门铃。</p>");
        page("oem_huawei_privacy_policy_h5", "en", "<h1>Privacy policy</h1><p>Your data stays yours.</p>");
        page("oem_huawei_privacy_policy_h5", "cn", "<h1>隐私政策</h1><p>您的数据归您所有。</p>");
    }

    private void page(String type, String language, String html) {
        pages.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(language, html);
    }

    public static ProtocolRoutes register(StandInServer server) {
        ProtocolRoutes routes = new ProtocolRoutes();
        server.route("/api/protocol", routes::protocol);
        return routes;
    }

    private Response protocol(Request request) {
        Map<String, String> byLanguage = pages.get(request.param("type"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (byLanguage == null) {
            answer.put("code", 4404);
            answer.put("reason", "no such agreement: " + request.param("type"));
        } else {
            String html = byLanguage.get(request.param("language"));
            answer.put("code", 0);
            answer.put("protocol_context", html != null ? html : byLanguage.get("en"));
        }
        return Response.json(answer);
    }
}
