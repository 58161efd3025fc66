package standin;

import com.android.util.AESUtil;
import com.cn.dy.entity.AppSvrStatus;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.util.MD5Util;

/** The app/ad server: the splash ad, the server list, the barred member list. */
public class AppApi {

	private final StandInServer server;
	private final Gson gson = new Gson();

	AppApi(StandInServer server) {
		this.server = server;
	}

	StandInServer.Reply handle(String path, Map<String, String> p) {
		if (path.equals("/getAppAd.do")) {
			Map<String, Object> ad = new LinkedHashMap<String, Object>();
			ad.put("url", server.base() + "/ad.png");
			ad.put("overdue", System.currentTimeMillis() + 24 * 3600 * 1000L);
			ad.put("timeout", 3);
			Map<String, Object> version = new LinkedHashMap<String, Object>();
			version.put("version", server.data.appVersion.getVersion());
			version.put("description", server.data.appVersion.getDescription());
			version.put("url", server.base() + server.data.appVersion.getUrl());
			ad.put("appVersion", version);
			return StandInServer.Reply.json(gson.toJson(ad));
		} else if (path.equals("/ad.png")) {
			try {
				return new StandInServer.Reply(200, "image/png", Files.readAllBytes(Paths.get("stubs", "server", "ad.png")));
			} catch (IOException e) {
				return null;
			}
		} else if (path.equals("/getAppSvrStatus2.do")) {
			List<AppSvrStatus> list = new ArrayList<AppSvrStatus>();
			for (int serviceType = 0; serviceType < 2; serviceType++) {
				AppSvrStatus s = new AppSvrStatus();
				s.setVisitIp("127.0.0.1");
				s.setVisitPort(server.port);
				s.setName(serviceType == 0 ? "模拟交易" : "实盘交易");
				s.setMaxconns(1000);
				s.setConnections(1);
				s.setServertype(1);
				s.setServicetype(serviceType);
				s.setStatus(1);
				s.setClienttype(0);
				s.setSort(serviceType);
				list.add(s);
			}
			String encrypted = AESUtil.getEncryptString(list);
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("code", 0);
			map.put("success", true);
			// 32 characters the app skips (a check sum of the list), then the list
			map.put("object", MD5Util.getMD5(encrypted) + encrypted);
			return StandInServer.Reply.json(gson.toJson(map));
		} else if (path.equals("/app.apk")) {
			return Funds.apk();
		} else if (path.equals("/findMemberCodeList.do")) {
			List<Map<String, String>> members = new ArrayList<Map<String, String>>();
			for (String code : server.data.barredMembers) {
				Map<String, String> m = new LinkedHashMap<String, String>();
				m.put("memberCode", code);
				members.add(m);
			}
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("success", true);
			map.put("object", members);
			return StandInServer.Reply.json(gson.toJson(map));
		}
		return null;
	}
}
