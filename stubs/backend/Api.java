// Stand-in for the app's backend: the answers of every path the app calls, read from the seed
// (catalogue, constants, schools, books, resource lists, quizzes, app version) and from the state
// that the app's calls make (users, SMS codes, sign-ins, favourites, feedback, uploaded files).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Api {
	static final class StoredFile {
		final String type;
		final byte[] bytes;

		StoredFile(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}
	}

	static final class User {
		String id, phone, password, name, type, gender = "", email = "", head = "", section, school;
		int points, signNum;
		LocalDate signed, scanned;
	}

	static final class Collect {
		int id;
		String user, resource, type, time;
	}

	private static final String REGIST_SMS = "130001", RESET_SMS = "130002", QUIZ = "104002";

	final String base;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();
	private final Map<String, StoredFile> files = new HashMap<>();
	private final Map<String, JsonObject> resources = new LinkedHashMap<>();
	private final Map<String, JsonObject> schools = new LinkedHashMap<>();
	private final Map<String, JsonObject> quizzes = new HashMap<>();
	private final JsonObject seed, books, lists;
	private final String catalogueUrl, catalogueMd5;
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, String> thirdparty = new HashMap<>(); // thirdparty_id -> user id
	private final Map<String, String> thirdpartyToken = new HashMap<>(); // thirdparty_id -> its platform token
	private final Map<String, String[]> sms = new HashMap<>(); // phone -> {code, type}
	private final List<Collect> collects = new ArrayList<>();
	private final List<JsonObject> feedback = new ArrayList<>();
	private int nextUser = 10001, nextCollect = 1, nextFile = 20001;

	Api(String base) throws IOException {
		this.base = base;
		InputStream in = Api.class.getResourceAsStream("/backend/seed.json");
		if (in == null)
			throw new IOException("/backend/seed.json is not on the classpath");
		String text = new String(BackendServer.readAll(in), StandardCharsets.UTF_8).replace("${base}", base);
		seed = JsonParser.parseString(text).getAsJsonObject();
		books = seed.getAsJsonObject("books");
		lists = seed.getAsJsonObject("lists");
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet())
			files.put(e.getKey(), new StoredFile("image/png", Base64.getDecoder().decode(e.getValue().getAsString())));
		for (JsonElement e : seed.getAsJsonArray("schools")) {
			JsonObject school = e.getAsJsonObject();
			school.addProperty("school_value", str(school, "org_name"));
			schools.put(str(school, "user_id"), school);
		}
		for (JsonElement e : seed.getAsJsonArray("resources"))
			addResource(e.getAsJsonObject());
		for (Map.Entry<String, JsonElement> b : books.entrySet())
			shapeChapters(b.getValue().getAsJsonObject().getAsJsonArray("chapter_list"), "0");
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("quizzes").entrySet())
			quizzes.put(e.getKey(), quiz(e.getKey(), e.getValue().getAsJsonObject()));

		// The catalogue's videos are resources too; its file is the one getResourceInfoMD5 names.
		JsonObject catalogue = seed.getAsJsonObject("catalogue");
		for (JsonElement c : catalogue.getAsJsonArray("chapter_step_project_list")) {
			JsonObject chapter = c.getAsJsonObject();
			JsonArray list = chapter.getAsJsonArray("resource_list");
			chapter.addProperty("rsc_count", String.valueOf(list.size()));
			for (JsonElement r : list) {
				JsonObject item = r.getAsJsonObject();
				item.addProperty("is_collect", "0");
				item.addProperty("cover_cloud_url", str(chapter, "chapter_cover_cloud_url"));
				JsonObject res = item.deepCopy();
				res.addProperty("resource_type_id", 104001);
				res.addProperty("file_type_id", 105000);
				res.addProperty("step_id", "500301");
				res.addProperty("resource_comment", str(chapter, "chapter_name"));
				addResource(res);
			}
		}
		byte[] json = gson.toJson(catalogue).getBytes(StandardCharsets.UTF_8);
		files.put("8000", new StoredFile("text/plain; charset=utf-8", json));
		catalogueUrl = base + BackendServer.FILE_PATH + "8000";
		catalogueMd5 = md5(json);
		JsonObject version = seed.getAsJsonObject("app_version");
		files.put(str(version, "file_id"), new StoredFile("application/vnd.android.package-archive",
				("velronoScan " + str(version, "version") + " (替身安装包)").getBytes(StandardCharsets.UTF_8)));
	}

	StoredFile file(String id) {
		synchronized (this) {
			return files.get(id);
		}
	}

	String smsCode(String phone) {
		synchronized (this) {
			String[] code = sms.get(phone);
			return code == null ? null : code[0];
		}
	}

	String feedback() {
		synchronized (this) {
			return gson.toJson(feedback);
		}
	}

	/** The answer to a POST of body to path, null for a path the app does not call. */
	String call(String path, byte[] body, String uid, String head) {
		if (path.equals("/rc/v1/rpp_user/set_head_img"))
			return gson.toJson(setHeadImg(user(uid), body));
		JsonObject req = new JsonObject();
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (!text.isEmpty()) {
			try {
				req = JsonParser.parseString(text).getAsJsonObject();
			} catch (RuntimeException e) {
				return gson.toJson(fail(1008, "参数格式错误"));
			}
		}
		User me = user(uid);
		JsonObject a;
		switch (path) {
		case "/rc/v1/common/get": a = constants(); break;
		case "/rc/a/l/resource/getResourceInfoMD5.json": a = ok("成功"); a.addProperty("json_url", catalogueUrl); a.addProperty("md5", catalogueMd5); break;
		case "/rc/v1/app_version/get_app_version": a = version(req, head, false); break;
		case "/rc/v1/app_version/get_latest": a = version(req, head, true); break;
		case "/rc/a/l/pay/signedIn.json": a = signIn(me); break;
		case "/rc/v1/user/get_user_info": a = userInfo(user(str(req, "user_id"), me)); break;
		case "/rc/v1/user/login": a = login(req); break;
		case "/rc/v1/user/get_sms_code": a = smsCode(req); break;
		case "/rc/v1/user/register": a = register(req); break;
		case "/rc/v1/user/accountBindingToBak": a = bind(req); break;
		case "/rc/v1/user/reset_pwd": a = resetPwd(req); break;
		case "/rc/v1/user/modify_pwd": a = modifyPwd(user(str(req, "user_id"), me), req); break;
		case "/rc/v1/user/modify_user_info": a = modifyUser(user(str(req, "user_id"), me), req); break;
		case "/rc/v1/user/get_org_list": a = orgList(req); break;
		case "/rc/a/l/resource/getDetail.json": a = detail(req, me); break;
		case "/rc/a/l/resource/addDelCollect.json": a = topCode(collect(user(str(req, "userId"), me), req)); break;
		case "/rc/a/l/resource/getCollectlist.json": a = collectList(user(str(req, "userId"), me), req); break;
		case "/rc/a/l/resource/getList.json": a = resourceList(req, me); break;
		case "/rc/a/l/publication/getCatalogList.json": a = catalog(req, me); break;
		case "/rc/a/s/question/getQuiz.json": a = getQuiz(req); break;
		case "/rc/v1/rpp_user/add-feedback.json": a = topCode(addFeedback(user(str(req, "userId"), me), req)); break;
		default: return null;
		}
		return gson.toJson(a);
	}

	// ---------------------------------------------------------------- common, version

	private JsonObject constants() {
		JsonObject a = ok("成功");
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("constants").entrySet())
			a.add(e.getKey(), e.getValue().deepCopy());
		a.addProperty("last_modify_time", str(seed, "constants_time"));
		return a;
	}

	private JsonObject version(JsonObject req, String head, boolean latestCall) {
		JsonObject v = seed.getAsJsonObject("app_version");
		String asked = str(req, "version");
		boolean latest;
		if (asked != null && !asked.isEmpty()) {
			latest = compareVersions(asked, str(v, "version")) >= 0;
		} else {
			int code = 0;
			try {
				code = JsonParser.parseString(head).getAsJsonObject().get("versionCode").getAsInt();
			} catch (RuntimeException e) {
				// no head or no code: an unknown version is not the latest
			}
			latest = code >= v.get("version_code").getAsInt();
		}
		if (latestCall && latest)
			return fail(10001, "当前已经是最新版本");
		JsonObject info = new JsonObject();
		info.addProperty("version", str(v, "version"));
		info.addProperty("update_url", base + BackendServer.FILE_PATH + str(v, "file_id"));
		info.addProperty("is_force_update", v.get("is_force_update").getAsBoolean());
		info.addProperty("is_latest_version", latest);
		info.addProperty("file_id", str(v, "file_id"));
		info.addProperty("note", str(v, "note"));
		JsonObject a = ok(latest ? "当前已经是最新版本" : "有新版本");
		a.add("app_version_info", info);
		return a;
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(number(x, i), number(y, i));
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- users

	private User user(String id) {
		return id == null ? null : users.get(id);
	}

	/** The user named in the body, else the one of the X-Uid header. */
	private User user(String id, User header) {
		return id != null && !id.isEmpty() ? users.get(id) : header;
	}

	private User byPhone(String phone) {
		for (User u : users.values())
			if (u.phone.equals(phone))
				return u;
		return null;
	}

	private JsonObject smsCode(JsonObject req) {
		String phone = str(req, "login_phone"), type = str(req, "message_identify_type");
		if (phone == null || !phone.matches("1\\d{10}"))
			return fail(1006, "手机号码格式不正确");
		if (REGIST_SMS.equals(type) && byPhone(phone) != null)
			return fail(1004, "该手机号已注册");
		if (RESET_SMS.equals(type) && byPhone(phone) == null)
			return fail(1005, "该手机号未注册");
		if (!REGIST_SMS.equals(type) && !RESET_SMS.equals(type))
			return fail(1008, "短信类型错误");
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(phone, new String[] { code, type });
		System.out.println("短信 " + phone + " 验证码: " + code);
		return ok("验证码已发送");
	}

	private boolean checkSms(String phone, String type, String code) {
		String[] sent = sms.get(phone);
		if (sent == null || !sent[1].equals(type) || !sent[0].equals(code))
			return false;
		sms.remove(phone);
		return true;
	}

	private JsonObject register(JsonObject req) {
		String phone = str(req, "login_phone"), password = str(req, "password"), name = str(req, "real_name");
		if (phone == null || !phone.matches("1\\d{10}"))
			return fail(1006, "手机号码格式不正确");
		if (byPhone(phone) != null)
			return fail(1004, "该手机号已注册");
		if (password == null || password.isEmpty())
			return fail(1008, "密码不能为空");
		if (!checkSms(phone, REGIST_SMS, str(req, "smscode")))
			return fail(1003, "验证码错误");
		User u = new User();
		u.id = String.valueOf(nextUser++);
		u.phone = phone;
		u.password = password;
		u.name = name == null ? "" : name;
		u.type = str(req, "user_type_id") == null ? "600007" : str(req, "user_type_id");
		u.points = 5; // 注册奖励
		users.put(u.id, u);
		JsonObject a = ok("注册成功");
		a.addProperty("user_id", u.id);
		a.addProperty("real_name", u.name);
		a.addProperty("current_points", u.points);
		return a;
	}

	private JsonObject login(JsonObject req) {
		String third = str(req, "thirdparty_id");
		User u;
		if (third != null && !third.isEmpty()) {
			u = users.get(thirdparty.get(third));
			if (u == null)
				return fail(1032, "该第三方账号尚未绑定");
			if (!thirdpartyToken.get(third).equals(str(req, "thirdparty_token")))
				return fail(1034, "第三方授权无效");
		} else {
			u = byPhone(String.valueOf(str(req, "login_name")));
			if (u == null || !u.password.equals(str(req, "password")))
				return fail(1002, "用户名或密码错误");
		}
		JsonObject a = ok("登录成功");
		a.addProperty("user_id", u.id);
		a.addProperty("real_name", u.name);
		a.addProperty("img_head_url", u.head);
		a.addProperty("user_type_id", u.type);
		a.addProperty("login_phone", u.phone);
		a.add("qrscan", qrscan(u));
		return a;
	}

	private JsonObject bind(JsonObject req) {
		User u = user(str(req, "user_id"));
		String third = str(req, "thirdparty_id");
		if (u == null)
			return fail(1001, "用户不存在");
		if (third == null || third.isEmpty())
			return fail(1008, "第三方账号为空");
		if (thirdparty.containsKey(third) && !thirdparty.get(third).equals(u.id))
			return fail(1033, "该第三方账号已绑定其他账号");
		thirdparty.put(third, u.id);
		thirdpartyToken.put(third, String.valueOf(str(req, "thirdparty_token")));
		JsonObject a = ok("绑定成功");
		a.addProperty("user_id", u.id);
		a.add("qrscan", qrscan(u));
		return a;
	}

	private JsonObject resetPwd(JsonObject req) {
		String phone = str(req, "login_phone"), password = str(req, "passwd");
		User u = phone == null ? null : byPhone(phone);
		if (u == null)
			return fail(1005, "该手机号未注册");
		if (password == null || password.isEmpty())
			return fail(1008, "密码不能为空");
		if (!checkSms(phone, RESET_SMS, str(req, "sms_code")))
			return fail(1003, "验证码错误");
		u.password = password;
		return ok("密码已重置");
	}

	private JsonObject modifyPwd(User u, JsonObject req) {
		String password = str(req, "new_password");
		if (u == null)
			return fail(1001, "用户不存在");
		if (!u.password.equals(str(req, "old_password")))
			return fail(1007, "原密码错误");
		if (password == null || password.isEmpty())
			return fail(1008, "新密码不能为空");
		u.password = password;
		return ok("密码修改成功");
	}

	private JsonObject modifyUser(User u, JsonObject req) {
		if (u == null)
			return fail(1001, "用户不存在");
		String school = str(req, "school_id"), phone = str(req, "login_phone");
		if (school != null && !school.isEmpty() && !schools.containsKey(school))
			return fail(1009, "学校不存在");
		if (phone != null && !phone.equals(u.phone)) {
			if (!phone.matches("1\\d{10}"))
				return fail(1006, "手机号码格式不正确");
			if (byPhone(phone) != null)
				return fail(1004, "该手机号已注册");
			u.phone = phone;
		}
		if (school != null && !school.isEmpty())
			u.school = school;
		if (str(req, "real_name") != null)
			u.name = str(req, "real_name");
		if (str(req, "gender") != null)
			u.gender = str(req, "gender");
		if (str(req, "section_id") != null && !str(req, "section_id").isEmpty())
			u.section = str(req, "section_id");
		if (str(req, "user_type_id") != null && !str(req, "user_type_id").isEmpty())
			u.type = str(req, "user_type_id");
		return ok("修改成功");
	}

	private JsonObject setHeadImg(User u, byte[] image) {
		if (u == null)
			return fail(202, "请先登录");
		if (image.length == 0)
			return fail(1008, "图片为空");
		boolean png = image.length > 3 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
		String id = String.valueOf(nextFile++);
		files.put(id, new StoredFile(png ? "image/png" : "image/jpeg", image));
		u.head = base + BackendServer.FILE_PATH + id;
		JsonObject a = ok("头像已更新");
		a.addProperty("image_head_url", u.head);
		return a;
	}

	private JsonObject userInfo(User u) {
		if (u == null)
			return fail(1001, "用户不存在");
		JsonObject a = ok("成功");
		a.addProperty("user_id", u.id);
		a.addProperty("real_name", u.name);
		a.addProperty("gender", u.gender);
		a.addProperty("login_phone", u.phone);
		a.addProperty("login_email", u.email);
		a.addProperty("image_head_url", u.head);
		a.addProperty("user_type_id", u.type);
		a.addProperty("section_id", u.section == null ? "" : u.section);
		a.addProperty("school_id", u.school == null ? "" : u.school);
		a.addProperty("school_value", u.school == null ? "" : str(schools.get(u.school), "org_name"));
		a.addProperty("current_points", u.points);
		a.addProperty("total_points", u.points);
		a.addProperty("sign_num", u.signNum);
		a.addProperty("is_sign", LocalDate.now().equals(u.signed));
		a.add("qrscan", qrscan(u));
		return a;
	}

	/**
	 * The user's school and section; unset values are left out, as the callers test them for null
	 * (a user without a level is asked for one at login, and from the profile).
	 */
	private JsonObject qrscan(User u) {
		JsonObject q = new JsonObject();
		JsonObject school = u.school == null ? null : schools.get(u.school);
		put(q, "section_id", u.section);
		put(q, "school_id", u.school);
		put(q, "school_value", school == null ? null : str(school, "org_name"));
		for (String key : new String[] { "province_id", "city_id", "district_id" })
			put(q, key, school == null ? null : str(school, key));
		return q;
	}

	private static void put(JsonObject o, String key, String value) {
		if (value != null)
			o.addProperty(key, value);
	}

	private JsonObject signIn(User u) {
		if (u == null)
			return fail(202, "请先登录");
		if (LocalDate.now().equals(u.signed))
			return fail(1020, "今天已经签到过了");
		u.signed = LocalDate.now();
		u.signNum++;
		u.points++;
		JsonObject a = ok("签到成功，获得1贝壳");
		a.addProperty("current_points", u.points);
		a.addProperty("sign_num", u.signNum);
		return a;
	}

	/** A logged-in user's first QR lookup of the day earns 2 points. */
	private boolean firstScan(User u) {
		if (u == null || LocalDate.now().equals(u.scanned))
			return false;
		u.scanned = LocalDate.now();
		u.points += 2;
		return true;
	}

	private JsonObject orgList(JsonObject req) {
		Map<String, String> where = conditions(req);
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject school : schools.values())
			if (matches(school, where))
				found.add(school);
		if (found.isEmpty())
			return fail(1012, "该地区暂无学校信息");
		JsonObject a = ok("成功");
		a.add("org_list", page(sort(found, req), req));
		return a;
	}

	// ---------------------------------------------------------------- resources

	private void addResource(JsonObject r) {
		String id = str(r, "resource_id");
		int fileType = r.get("file_type_id").getAsInt();
		String name = str(r, "resource_name"), text = r.has("text") ? str(r, "text") : name;
		r.remove("text");
		resources.put(id, r);
		if (QUIZ.equals(str(r, "resource_type_id")))
			return;
		byte[] bytes = (name + "（替身文件）").getBytes(StandardCharsets.UTF_8);
		String type;
		switch (fileType) {
		case 105000: type = "video/mp4"; break;
		case 105001: type = "audio/mpeg"; break;
		case 105002: type = "image/png"; bytes = files.get("9002").bytes; break;
		case 105006: type = "application/zip"; bytes = zip(name + ".txt", text); break;
		default: type = "text/plain; charset=utf-8"; bytes = text.getBytes(StandardCharsets.UTF_8);
		}
		files.put("r" + id, new StoredFile(type, bytes));
	}

	private static byte[] zip(String name, String text) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry(name));
			zip.write(text.getBytes(StandardCharsets.UTF_8));
			zip.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String typeName(JsonObject r) {
		if (QUIZ.equals(str(r, "resource_type_id")))
			return "试卷";
		switch (r.get("file_type_id").getAsInt()) {
		case 105000: return "视频";
		case 105001: return "音频";
		case 105002: return "图片";
		case 105006: return "压缩包";
		default: return "文档";
		}
	}

	private Collect favourite(User u, String resource) {
		if (u != null)
			for (Collect c : collects)
				if (c.user.equals(u.id) && c.resource.equals(resource))
					return c;
		return null;
	}

	/** A resource as the lists show it; collectid is the user's favourite id, "0" when none. */
	private JsonObject row(JsonObject r, User u) {
		JsonObject row = new JsonObject();
		for (String key : new String[] { "resource_id", "resource_name", "resource_type_id", "file_type_id", "step_id", "cover_cloud_url" })
			if (r.has(key))
				row.add(key, r.get(key));
		row.addProperty("resource_type_value", typeName(r));
		row.addProperty("has_child", 0);
		Collect c = favourite(u, str(r, "resource_id"));
		row.addProperty("collectid", c == null ? "0" : String.valueOf(c.id));
		return row;
	}

	private JsonObject detail(JsonObject req, User u) {
		JsonObject r = resources.get(String.valueOf(str(req, "resource_id")));
		if (r == null)
			return fail(11003, "资源不存在");
		JsonObject info = row(r, u);
		info.addProperty("resource_comment", r.has("resource_comment") ? str(r, "resource_comment") : typeName(r));
		JsonArray fileList = new JsonArray();
		String fileId = "r" + str(r, "resource_id");
		if (files.containsKey(fileId)) {
			info.addProperty("file_cloud_url", base + BackendServer.FILE_PATH + fileId);
			JsonObject f = new JsonObject();
			f.addProperty("file_id", fileId);
			f.add("file_type_id", r.get("file_type_id"));
			fileList.add(f);
		}
		info.add("file_list", fileList);
		JsonObject a = ok("成功");
		a.add("resource_info", info);
		return a;
	}

	private JsonObject resourceList(JsonObject req, User u) {
		Map<String, String> where = conditions(req);
		String qr = where.remove("qrcode_id");
		List<JsonObject> found = new ArrayList<>();
		JsonObject list = null;
		if (qr != null) {
			list = lists.has(qr) ? lists.getAsJsonObject(qr) : null;
			if (list == null)
				return fail(11002, "此二维码不存在");
			for (JsonElement id : list.getAsJsonArray("resources"))
				found.add(resources.get(id.getAsString()));
		} else {
			for (JsonObject r : resources.values())
				found.add(r);
		}
		JsonArray rows = new JsonArray();
		for (JsonElement r : page(sort(filter(found, where), req), req))
			rows.add(row(r.getAsJsonObject(), u));
		JsonObject a = ok("成功");
		a.addProperty("is_first", qr != null && firstScan(u));
		if (list != null)
			a.addProperty("qrcode_name", str(list, "qrcode_name"));
		a.add("resource_list", rows);
		return a;
	}

	private JsonObject catalog(JsonObject req, User u) {
		String qr = String.valueOf(str(req, "qrcode_id"));
		if (!books.has(qr))
			return fail(11002, "此二维码不存在");
		JsonObject book = books.getAsJsonObject(qr);
		JsonObject a = ok("成功");
		a.addProperty("is_first", firstScan(u));
		a.add("is_fobidden_classhour", book.get("is_fobidden_classhour"));
		a.add("publication_name", book.get("publication_name"));
		a.add("project_id", book.get("project_id"));
		a.add("chapter_list", book.get("chapter_list").deepCopy());
		return a;
	}

	/** Gives each chapter of the tree parent_id, size 1 and has_child (its number of children). */
	private static void shapeChapters(JsonArray chapters, String parent) {
		for (JsonElement e : chapters) {
			JsonObject c = e.getAsJsonObject();
			JsonArray children = c.getAsJsonArray("child_chapters");
			c.addProperty("parent_id", parent);
			c.addProperty("size", 1);
			c.addProperty("has_child", children == null ? 0 : children.size());
			if (children != null)
				shapeChapters(children, str(c, "chapter_id"));
		}
	}

	// ---------------------------------------------------------------- favourites, feedback

	private JsonObject collect(User u, JsonObject req) {
		if (u == null)
			return fail(202, "请先登录");
		String op = String.valueOf(str(req, "isadddel")), object = String.valueOf(str(req, "objectId"));
		if (op.equals("0")) {
			if (!resources.containsKey(object))
				return fail(11003, "资源不存在");
			Collect c = favourite(u, object);
			if (c == null) {
				c = new Collect();
				c.id = nextCollect++;
				c.user = u.id;
				c.resource = object;
				c.type = str(req, "collect_type_id") == null ? "0" : str(req, "collect_type_id");
				c.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				collects.add(c);
			}
			JsonObject a = ok("收藏成功");
			a.addProperty("collectid", String.valueOf(c.id));
			return a;
		}
		if (!op.equals("1") && !op.equals("2"))
			return fail(1008, "操作类型错误");
		List<String> ids = List.of(object.split(","));
		boolean byResource = op.equals("2");
		int removed = 0;
		for (Iterator<Collect> it = collects.iterator(); it.hasNext();) {
			Collect c = it.next();
			if (c.user.equals(u.id) && ids.contains(byResource ? c.resource : String.valueOf(c.id))) {
				it.remove();
				removed++;
			}
		}
		return removed == 0 ? fail(11004, "收藏不存在") : ok("已取消收藏");
	}

	private JsonObject collectList(User u, JsonObject req) {
		if (u == null)
			return fail(202, "请先登录");
		String fileType = str(req, "file_type_id"), search = str(req, "selectString");
		String type = str(req, "collect_type_id") == null ? "0" : str(req, "collect_type_id");
		List<JsonObject> rows = new ArrayList<>();
		for (int i = collects.size() - 1; i >= 0; i--) { // newest first
			Collect c = collects.get(i);
			JsonObject r = resources.get(c.resource);
			if (!c.user.equals(u.id) || !c.type.equals(type))
				continue;
			if (fileType != null && !fileType.isEmpty() && !(fileType.equals("-1") ? QUIZ.equals(str(r, "resource_type_id"))
					: fileType.equals(str(r, "file_type_id")) && !QUIZ.equals(str(r, "resource_type_id"))))
				continue;
			if (search != null && !search.isEmpty() && !str(r, "resource_name").contains(search))
				continue;
			JsonObject row = new JsonObject();
			row.addProperty("collectid", c.id);
			row.addProperty("resource_id", c.resource);
			row.addProperty("resource_name", str(r, "resource_name"));
			row.addProperty("resource_type_id", str(r, "resource_type_id"));
			row.addProperty("file_type_id", str(r, "file_type_id"));
			row.addProperty("create_time", c.time);
			row.addProperty("collect_type_id", c.type);
			rows.add(row);
		}
		String order = str(req, "orderMethod");
		if ("3".equals(order))
			rows.sort(Comparator.comparing((JsonObject o) -> str(o, "resource_name"), Collator.getInstance(Locale.CHINA)));
		JsonObject ret = new JsonObject();
		ret.addProperty("total", rows.size());
		ret.add("collectList", page(rows, req));
		JsonObject a = ok("成功");
		a.add("responseReturn", ret);
		return a;
	}

	private JsonObject addFeedback(User u, JsonObject req) {
		String content = str(req, "feedbackcontent");
		if (u == null)
			return fail(202, "请先登录");
		if (content == null || content.trim().isEmpty())
			return fail(1008, "反馈内容不能为空");
		JsonObject f = new JsonObject();
		f.addProperty("userId", u.id);
		f.addProperty("resourcesId", str(req, "resourcesId"));
		f.addProperty("feedbackcontent", content);
		f.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		feedback.add(f);
		return ok("感谢您的反馈");
	}

	// ---------------------------------------------------------------- quizzes

	private JsonObject getQuiz(JsonObject req) {
		JsonObject q = quizzes.get(String.valueOf(str(req, "quiz_id")));
		if (q == null)
			return fail(11003, "试卷不存在");
		JsonObject a = ok("成功");
		a.add("bak_quiz_info", q.get("bak_quiz_info").deepCopy());
		a.add("part_list", q.get("part_list").deepCopy());
		return a;
	}

	/** Builds a quiz answer from the seed's short form (part, type, content, items, right, answers, children, chosen). */
	private JsonObject quiz(String id, JsonObject s) {
		JsonArray list = new JsonArray();
		int n = 0;
		for (JsonElement e : s.getAsJsonArray("questions"))
			list.add(question(id + "-" + ++n, String.valueOf(n), e.getAsJsonObject()));
		JsonObject info = new JsonObject();
		info.addProperty("quiz_id", id);
		info.addProperty("quiz_name", resources.containsKey(id) ? str(resources.get(id), "resource_name") : id);
		info.add("question_list", list);
		JsonObject q = new JsonObject();
		q.add("bak_quiz_info", info);
		q.add("part_list", s.get("parts"));
		return q;
	}

	private JsonObject question(String id, String number, JsonObject s) {
		int type = s.get("type").getAsInt();
		JsonObject q = new JsonObject();
		q.addProperty("question_id", id);
		q.addProperty("question_number", number);
		q.addProperty("question_type", type);
		q.addProperty("question_content", "<p>" + str(s, "content") + "</p>");
		q.addProperty("question_score", "5");
		q.addProperty("quiz_chapter_id", s.has("part") ? str(s, "part") : "");
		JsonArray items = new JsonArray(), answers = new JsonArray(), children = new JsonArray();
		List<Integer> right = new ArrayList<>();
		if (s.has("right"))
			for (JsonElement r : s.getAsJsonArray("right"))
				right.add(r.getAsInt());
		if (type == 108002) { // 判断题: the app itself shows 对 (0) and 错 (1)
			answers.add(item(right.get(0), right.get(0) == 0 ? "对" : "错", true));
		} else if (s.has("items")) {
			JsonArray texts = s.getAsJsonArray("items");
			for (int i = 0; i < texts.size(); i++) {
				JsonObject item = item(i, texts.get(i).getAsString(), right.contains(i));
				items.add(item);
				if (right.contains(i))
					answers.add(item);
			}
		}
		if (s.has("answers")) {
			int i = 0;
			for (JsonElement text : s.getAsJsonArray("answers")) {
				JsonObject answer = item(i++, "", true);
				answer.addProperty("question_answer_content", text.getAsString());
				answers.add(answer);
			}
		}
		if (s.has("children")) {
			int i = 0;
			for (JsonElement c : s.getAsJsonArray("children"))
				children.add(question(id + "-" + ++i, String.valueOf(i), c.getAsJsonObject()));
		}
		if (s.has("chosen")) { // the student's answers, as the student gave them in class
			JsonArray chosen = new JsonArray();
			for (JsonElement c : s.getAsJsonArray("chosen"))
				chosen.add(item(c.getAsInt(), "", right.contains(c.getAsInt())));
			JsonObject student = new JsonObject();
			student.add("user_answer_list", chosen);
			q.add("student_answer", student);
		}
		q.add("item_list", items);
		q.add("answer_list", answers);
		q.add("child_question_list", children);
		return q;
	}

	private static JsonObject item(int sort, String content, boolean right) {
		JsonObject item = new JsonObject();
		item.addProperty("sort_no", sort);
		item.addProperty("question_item_content", content);
		item.addProperty("is_right", right);
		return item;
	}

	// ---------------------------------------------------------------- helpers

	private static JsonObject ok(String msg) {
		return fail(0, msg);
	}

	private static JsonObject fail(int code, String msg) {
		JsonObject status = new JsonObject();
		status.addProperty("resultcode", code);
		status.addProperty("msg", msg);
		JsonObject a = new JsonObject();
		a.add("responseStatus", status);
		return a;
	}

	/** The favourite and feedback callers read resultcode at the top level too. */
	private static JsonObject topCode(JsonObject a) {
		a.add("resultcode", a.getAsJsonObject("responseStatus").get("resultcode"));
		return a;
	}

	/** A value as text: null when absent or JSON null, objects and arrays as JSON text. */
	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e == null || e.isJsonNull())
			return null;
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** The searchConditionList's EQUAL conditions that have a value. */
	private static Map<String, String> conditions(JsonObject req) {
		Map<String, String> where = new LinkedHashMap<>();
		if (req.has("searchConditionList") && req.get("searchConditionList").isJsonArray())
			for (JsonElement e : req.getAsJsonArray("searchConditionList")) {
				JsonObject c = e.getAsJsonObject();
				String value = str(c, "value");
				if (str(c, "key") != null && value != null && !value.isEmpty())
					where.put(str(c, "key"), value);
			}
		return where;
	}

	private static boolean matches(JsonObject o, Map<String, String> where) {
		for (Map.Entry<String, String> c : where.entrySet())
			if (!c.getValue().equals(str(o, c.getKey())))
				return false;
		return true;
	}

	private static List<JsonObject> filter(List<JsonObject> list, Map<String, String> where) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject o : list)
			if (matches(o, where))
				found.add(o);
		return found;
	}

	/** Sorts by orderMethodList's fields (ASC or DESC) where the records have them. */
	private static List<JsonObject> sort(List<JsonObject> list, JsonObject req) {
		if (!req.has("orderMethodList") || !req.get("orderMethodList").isJsonArray())
			return list;
		Collator collator = Collator.getInstance(Locale.CHINA);
		List<JsonObject> sorted = new ArrayList<>(list);
		JsonArray orders = req.getAsJsonArray("orderMethodList");
		for (int i = orders.size() - 1; i >= 0; i--) {
			String field = str(orders.get(i).getAsJsonObject(), "field");
			boolean desc = "DESC".equalsIgnoreCase(str(orders.get(i).getAsJsonObject(), "method"));
			sorted.sort((a, b) -> {
				String x = str(a, field), y = str(b, field);
				if (x == null || y == null)
					return 0;
				return desc ? collator.compare(y, x) : collator.compare(x, y);
			});
		}
		return sorted;
	}

	/** The page of pagination {pageNo (0 or 1 = first), numPerPage}; all without one. */
	private JsonArray page(List<JsonObject> list, JsonObject req) {
		int from = 0, to = list.size();
		if (req.has("pagination") && req.get("pagination").isJsonObject()) {
			JsonObject p = req.getAsJsonObject("pagination");
			int size = p.has("numPerPage") ? p.get("numPerPage").getAsInt() : 0;
			int no = p.has("pageNo") ? p.get("pageNo").getAsInt() : 1;
			if (size > 0) {
				from = Math.min(list.size(), (Math.max(no, 1) - 1) * size);
				to = Math.min(list.size(), from + size);
			}
		}
		JsonArray page = new JsonArray();
		for (JsonObject o : list.subList(from, to))
			page.add(o);
		return page;
	}

	private static String md5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes))
				hex.append(String.format("%02X", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
