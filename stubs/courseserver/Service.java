package courseserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the course server's service.php: takes the decrypted request JSON, dispatches on
 * "decree" and answers in the envelope the app reads ({"retCode","retStat","retVal"}). Users,
 * tokens, captchas, purchases, uploaded files and every row the app sends are kept in memory for
 * the life of the server.
 */
public class Service {

	private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	/**
	 * One registered user and everything stored for them.
	 */
	static class User {
		String ssoId;
		String userId;
		String password;
		String firstName;
		String lastName;
		String email;
		String mobile;
		String pincode;
		String city;
		String state;
		String country;
		String referBy;
		String referCode;
		String profilePic = "";
		int gender;
		int ageRange;
		int education;
		int employment;
		int joiningPurpose;
		boolean emailUpdated;
		Set<String> bought = new HashSet<String>();
		// decree -> rows the app sent with it
		Map<String, List<JsonObject>> rows = new LinkedHashMap<String, List<JsonObject>>();
	}

	private Catalogue mCatalogue;
	private SecureRandom mRandom = new SecureRandom();
	private Map<String, User> mUsers = new LinkedHashMap<String, User>();
	// token -> sso id
	private Map<String, String> mTokens = new LinkedHashMap<String, String>();
	// device id -> captcha text shown on that device
	private Map<String, String> mCaptchas = new LinkedHashMap<String, String>();
	// mobile or email -> preRegister param, until register
	private Map<String, JsonObject> mPreRegs = new LinkedHashMap<String, JsonObject>();
	// file name given by uploadloc -> {sso id, file type}
	private Map<String, String[]> mFileLocs = new LinkedHashMap<String, String[]>();
	// uploaded file name -> bytes
	private Map<String, byte[]> mFiles = new LinkedHashMap<String, byte[]>();
	private int mNextUserId = 1;

	public Service(Catalogue catalogue) {
		mCatalogue = catalogue;
	}

	/**
	 * Answers one request. baseUrl ("http://host:port") builds the zip URLs of the course JSON.
	 */
	public synchronized String handle(String requestJson, String baseUrl) {
		JsonObject req;
		try {
			req = JsonParser.parseString(requestJson).getAsJsonObject();
		} catch (Exception e) {
			return reply("FAILURE", "Bad request", msg("The request could not be read.")).toString();
		}
		String decree = str(req, "decree");
		JsonObject param = obj(req, "param");

		// calls made before sign-in, or that carry no token
		if (decree.equals("getAppUpdate")) {
			JsonObject version = new JsonObject();
			version.addProperty("android", mCatalogue.getAndroidVersion());
			JsonArray data = new JsonArray();
			data.add(version);
			JsonObject resp = new JsonObject();
			resp.add("data", data);
			return resp.toString();
		} else if (decree.equals("getCaptcha")) {
			JsonObject val = new JsonObject();
			val.addProperty("captcha", newCaptcha(str(req, "deviceId")));
			return ok(val).toString();
		} else if (decree.equals("validateCaptcha")) {
			return validateCaptcha(str(req, "deviceId"), str(param, "user_captcha")).toString();
		} else if (decree.equals("preRegister")) {
			return preRegister(param).toString();
		} else if (decree.equals("register")) {
			return register(param).toString();
		} else if (decree.equals("login") || decree.equals("refreshtoken")) {
			return login(param, decree.equals("refreshtoken")).toString();
		}

		User user = userByToken(str(req, "token"));
		if (user == null) {
			JsonObject val = msg("Your session has expired. Please sign in again.");
			val.addProperty("status", "0");
			val.addProperty("course_code", str(param, "course_code"));
			return reply("TOKEN_EXPIRED", "Invalid token", val).toString();
		}

		if (decree.equals("get_themes")) {
			JsonObject val = new JsonObject();
			val.add("packageInfo", packageInfo(user));
			return ok(val).toString();
		} else if (decree.equals("courseCheck")) {
			return courseCheck(user, str(param, "course_code"), baseUrl).toString();
		} else if (decree.equals("chapterContent")) {
			return chapterContent(user, str(param, "course_code"), str(param, "chapter_edge_id")).toString();
		} else if (decree.equals("user_course_signup")) {
			store(user, decree, param, "course_code");
			// no retVal: the app maps a SUCCESS reply that has one into the wrong message
			JsonObject resp = new JsonObject();
			resp.addProperty("retCode", "SUCCESS");
			resp.addProperty("retStat", "OK");
			return resp.toString();
		} else if (decree.equals("version")) {
			return version(req.get("param")).toString();
		} else if (decree.equals("course_status")) {
			JsonObject val = new JsonObject();
			for (Catalogue.Course course : mCatalogue.getCourses().values()) {
				val.addProperty(course.code, canOpen(user, course) ? "1" : "2");
			}
			return ok(val).toString();
		} else if (decree.equals("scanedQR")) {
			return scanedQR(user, param).toString();
		} else if (decree.equals("user_device_token")) {
			store(user, decree, param, "device_id");
			return ok(msg("")).toString();
		} else if (decree.equals("trackReadAloud")) {
			store(user, decree, req.get("param"), "edge_id", "time");
			return ok(msg("")).toString();
		} else if (decree.equals("rating")) {
			store(user, decree, param == null ? null : param.get("ratings"), "edge_id");
			return ok(msg("")).toString();
		} else if (decree.equals("readAloud")) {
			store(user, decree, param == null ? null : param.get("readAlouds"), "course_code", "chapter_edge_id");
			return ok(msg("")).toString();
		} else if (decree.equals("ordercopy")) {
			store(user, decree, req.get("param"), "date");
			return ok(msg("")).toString();
		} else if (decree.equals("track")) {
			return track(user, req.get("param")).toString();
		} else if (decree.equals("pushanswer")) {
			store(user, decree, req.get("param"), "test_uniqid", "ques_uniqid", "date_ms", "course_code", "package_code");
			JsonObject val = new JsonObject();
			val.addProperty("status", "SUCCESS");
			val.add("tracking", rows(user, decree));
			return ok(val).toString();
		} else if (decree.equals("componentProgress")) {
			store(user, decree, param == null ? null : param.get("progress"), "component_edge_id");
			JsonArray progress = new JsonArray();
			for (JsonElement row : rows(user, decree)) {
				JsonObject p = row.getAsJsonObject().deepCopy();
				p.addProperty("component_type", str(p, "component_type"));
				progress.add(p);
			}
			JsonObject val = new JsonObject();
			val.add("componentProgress", progress);
			return ok(val).toString();
		} else if (decree.equals("uploadloc")) {
			return uploadLoc(user, param).toString();
		} else if (decree.equals("updateUserInfo")) {
			return updateUserInfo(user, param).toString();
		} else if (decree.equals("getuserdetails")) {
			return userDetails(user).toString();
		} else if (decree.equals("certificate")) {
			return certificate(user).toString();
		}
		return reply("FAILURE", "Unknown decree", msg("This request is not supported.")).toString();
	}

	// ------------------------------------------------------------------ sign-up and sign-in

	private String newCaptcha(String deviceId) {
		StringBuilder captcha = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			captcha.append(CAPTCHA_CHARS.charAt(mRandom.nextInt(CAPTCHA_CHARS.length())));
		}
		mCaptchas.put(deviceId, captcha.toString());
		return captcha.toString();
	}

	/**
	 * Checks the text typed against the captcha last shown on the device; either way the device
	 * gets a new captcha, which the app shows next.
	 */
	private JsonObject validateCaptcha(String deviceId, String typed) {
		String expected = mCaptchas.get(deviceId);
		boolean match = expected != null && expected.equalsIgnoreCase(typed.trim());
		JsonObject next = new JsonObject();
		next.addProperty("captach", newCaptcha(deviceId));
		JsonObject val = new JsonObject();
		val.addProperty("retCode", match ? "success" : "failure");
		val.addProperty("retStat", match ? "OK" : "Wrong captcha");
		val.add("retVal", next);
		return ok(val);
	}

	private JsonObject preRegister(JsonObject p) {
		if (str(p, "first_name").length() == 0 || (str(p, "mobile").length() == 0 && str(p, "email_id").length() == 0)) {
			return reply("FAILURE", "Missing details", msg("Please enter your name and your mobile number or email id."));
		}
		User other = userByContact(str(p, "mobile"), str(p, "email_id"));
		if (other != null && !other.ssoId.equals(str(p, "user_sso_id"))) {
			return reply("FAILURE", "Already registered", msg("This mobile number or email id is already registered. Please sign in."));
		}
		if (str(p, "mobile").length() > 0) {
			mPreRegs.put(str(p, "mobile"), p);
		}
		if (str(p, "email_id").length() > 0) {
			mPreRegs.put(str(p, "email_id"), p);
		}
		return ok(msg(""));
	}

	/**
	 * Creates the user of the SSO id (details from the request, or from its preRegister when the
	 * request leaves them out) and answers with the login payload; a user already registered
	 * under the same SSO id simply gets the payload with a new token.
	 */
	private JsonObject register(JsonObject p) {
		String ssoId = str(p, "user_sso_id");
		if (ssoId.length() == 0) {
			return reply("FAILURE", "Missing user", msg("Sign-up could not be completed. Please try again."));
		}
		User user = mUsers.get(ssoId);
		if (user == null) {
			User other = userByContact(str(p, "mobile"), str(p, "email_id"));
			if (other != null) {
				return reply("EXISTS", "Already registered", msg("This mobile number or email id is already registered. Please sign in."));
			}
			JsonObject pre = mPreRegs.get(str(p, "mobile"));
			if (pre == null) {
				pre = mPreRegs.get(str(p, "email_id"));
			}
			user = new User();
			user.ssoId = ssoId;
			user.userId = String.valueOf(mNextUserId++);
			user.password = pick(p, pre, "password");
			user.firstName = pick(p, pre, "first_name");
			user.lastName = pick(p, pre, "last_name");
			user.email = pick(p, pre, "email_id");
			user.mobile = pick(p, pre, "mobile");
			user.pincode = pick(p, pre, "pincode");
			user.city = pick(p, pre, "city");
			user.state = pick(p, pre, "state");
			user.country = pick(p, pre, "country");
			user.referBy = pick(p, pre, "refer_by");
			user.referCode = "REF" + (1000 + Integer.parseInt(user.userId));
			mUsers.put(ssoId, user);
			mPreRegs.remove(user.mobile);
			mPreRegs.remove(user.email);
		}
		return ok(loginPayload(user));
	}

	/**
	 * The app keeps no password (its user row stores ""), so login (the sign-in screen, once the
	 * sign-in service has checked the user's OTP) and refreshtoken (the sync) both know the user by
	 * the SSO id; a password is checked only when one is sent.
	 */
	private JsonObject login(JsonObject p, boolean refresh) {
		User user = mUsers.get(str(p, "login"));
		String password = str(p, "password");
		if (user == null || (password.length() > 0 && !password.equals(user.password))) {
			return reply("LOGIN_FAILED", "Login failed", msg("The login id or password is not correct."));
		}
		if (refresh && str(p, "location").length() > 0) {
			user.city = str(p, "location");
		}
		return ok(loginPayload(user));
	}

	private JsonObject loginPayload(User user) {
		byte[] t = new byte[16];
		mRandom.nextBytes(t);
		StringBuilder token = new StringBuilder();
		for (byte b : t) {
			token.append(String.format("%02x", b));
		}
		mTokens.put(token.toString(), user.ssoId);

		JsonObject val = new JsonObject();
		val.addProperty("token", token.toString());
		val.addProperty("user_id", user.userId);
		val.addProperty("name", (user.firstName + " " + user.lastName).trim());
		val.addProperty("refer_code", user.referCode);
		val.addProperty("profile_pic", user.profilePic);
		val.addProperty("msg", "");
		val.add("packageInfo", packageInfo(user));
		return val;
	}

	private User userByToken(String token) {
		String ssoId = mTokens.get(token);
		return ssoId == null ? null : mUsers.get(ssoId);
	}

	private User userByContact(String mobile, String email) {
		for (User u : mUsers.values()) {
			if ((mobile.length() > 0 && mobile.equals(u.mobile)) || (email.length() > 0 && email.equalsIgnoreCase(u.email))) {
				return u;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ catalogue and courses

	private boolean canOpen(User user, Catalogue.Course course) {
		return !course.paid || user.bought.contains(course.code);
	}

	/**
	 * The packages of the catalogue as the app's LicenseInfoBean list, with the user's state of
	 * each course (status "0" for a paid course not bought, percentage of chapters completed).
	 */
	private JsonArray packageInfo(User user) {
		JsonArray packages = new JsonArray();
		for (JsonElement p : mCatalogue.getPackages()) {
			JsonObject src = p.getAsJsonObject();
			JsonObject pkg = new JsonObject();
			pkg.addProperty("package_code", src.get("package_code").getAsString());
			pkg.addProperty("duration_in_days", src.get("duration_in_days").getAsString());
			pkg.addProperty("product", src.get("product").getAsString());
			pkg.addProperty("product_code", src.get("product_code").getAsString());
			for (String state : new String[] {"device_status", "platform_status", "is_block"}) {
				pkg.addProperty(state, src.has(state) ? str(src, state) : "1");
			}
			pkg.addProperty("type", src.get("type").getAsString());
			JsonArray categories = new JsonArray();
			for (JsonElement c : src.getAsJsonArray("categories")) {
				JsonObject cat = c.getAsJsonObject();
				JsonArray courseData = new JsonArray();
				for (JsonElement e : cat.getAsJsonArray("courses")) {
					Catalogue.Course course = mCatalogue.getCourse(e.getAsJsonObject().get("courseID").getAsString());
					int done = 0;
					for (JsonElement row : rows(user, "componentProgress")) {
						if (str(row.getAsJsonObject(), "component_type").equals("5")
								&& course.chapterEdgeIds.contains(str(row.getAsJsonObject(), "chapter_edge_id"))) {
							done++;
						}
					}
					JsonObject data = new JsonObject();
					data.addProperty("edgeID", course.edgeId);
					data.addProperty("courseID", course.code);
					data.addProperty("name", course.name);
					data.addProperty("desc", course.desc);
					data.addProperty("imgPath", course.imgPath);
					data.addProperty("imgPathBg", course.imgPathBg);
					data.addProperty("isDemo", course.isDemo);
					data.addProperty("totalChapters", String.valueOf(course.chapterEdgeIds.size()));
					data.addProperty("downloadedChapters", "0");
					data.addProperty("status", canOpen(user, course) ? "1" : "0");
					data.addProperty("percentage", String.valueOf(course.chapterEdgeIds.isEmpty() ? 0 : done * 100 / course.chapterEdgeIds.size()));
					courseData.add(data);
				}
				JsonObject courseArr = new JsonObject();
				courseArr.add("CourseData", courseData);
				JsonObject category = new JsonObject();
				category.addProperty("CategoryName", cat.get("CategoryName").getAsString());
				category.addProperty("categoryID", cat.get("categoryID").getAsString());
				category.add("CourseArr", courseArr);
				categories.add(category);
			}
			pkg.add("courses", categories);
			packages.add(pkg);
		}
		return packages;
	}

	/**
	 * status "1" with the course JSON (as a string) for a known course the user may open, "2"
	 * (buy) for a paid course not bought, "0" with a message for an unknown code.
	 */
	private JsonObject courseCheck(User user, String code, String baseUrl) {
		Catalogue.Course course = mCatalogue.getCourse(code);
		JsonObject val = new JsonObject();
		val.addProperty("course_code", code);
		if (course == null) {
			val.addProperty("status", "0");
			val.addProperty("msg", "The course code " + code + " is not valid. Please check it and try again.");
		} else if (!canOpen(user, course)) {
			val.addProperty("status", "2");
			val.addProperty("msg", course.name + " is a paid course. Buy it to start learning.");
		} else {
			val.addProperty("status", "1");
			val.addProperty("msg", "");
			val.addProperty("courseArr", mCatalogue.courseJson(course, baseUrl));
		}
		return ok(val);
	}

	/**
	 * The chapter JSON of one chapter as retVal.chapComponent, under the same rules as courseCheck.
	 */
	private JsonObject chapterContent(User user, String code, String chapterEdgeId) {
		Catalogue.Course course = mCatalogue.getCourse(code);
		JsonObject val = new JsonObject();
		val.addProperty("course_code", code);
		String chapter = course == null || !course.chapterEdgeIds.contains(chapterEdgeId) ? null : mCatalogue.getChapterJson(chapterEdgeId);
		if (chapter == null) {
			val.addProperty("status", "0");
			val.addProperty("msg", "This chapter is not available.");
			val.addProperty("chapComponent", "");
		} else if (!canOpen(user, course)) {
			val.addProperty("status", "2");
			val.addProperty("msg", course.name + " is a paid course. Buy it to start learning.");
			val.addProperty("chapComponent", "");
		} else {
			val.addProperty("status", "1");
			val.addProperty("msg", "");
			val.addProperty("chapComponent", chapter);
		}
		return ok(val);
	}

	/**
	 * For each course the app has at an older version than the catalogue: the new version, action
	 * "2" (update) and every chapter with action "2".
	 */
	private JsonObject version(JsonElement param) {
		JsonArray updates = new JsonArray();
		if (param != null && param.isJsonArray()) {
			for (JsonElement e : param.getAsJsonArray()) {
				Catalogue.Course course = mCatalogue.getCourse(str(e.getAsJsonObject(), "course_code"));
				int have;
				try {
					have = Integer.parseInt(str(e.getAsJsonObject(), "version"));
				} catch (NumberFormatException ex) {
					have = 0;
				}
				if (course != null && course.version > have) {
					JsonArray chapters = new JsonArray();
					for (String id : course.chapterEdgeIds) {
						JsonObject chapter = new JsonObject();
						chapter.addProperty("edgeId", id);
						chapter.addProperty("action", "2");
						chapters.add(chapter);
					}
					JsonObject update = new JsonObject();
					update.addProperty("edgeId", course.edgeId);
					update.addProperty("version", String.valueOf(course.version));
					update.addProperty("action", "2");
					update.add("chapters", chapters);
					updates.add(update);
				}
			}
		}
		return reply("SUCCESS", "OK", updates);
	}

	/**
	 * A QR code of the catalogue names one chapter; the reply tells the app which chapter of which
	 * course it unlocks.
	 */
	private JsonObject scanedQR(User user, JsonObject p) {
		String qr = str(p, "qr_token");
		for (Catalogue.Course course : mCatalogue.getCourses().values()) {
			String chapter = course.qr.get(qr);
			if (chapter != null) {
				JsonObject row = p.deepCopy();
				row.addProperty("time", System.currentTimeMillis());
				store(user, "scanedQR", row);
				JsonObject scanInfo = new JsonObject();
				scanInfo.addProperty("chapter_edge_id", chapter);
				scanInfo.addProperty("course_edge_id", course.edgeId);
				JsonObject val = new JsonObject();
				val.add("scanInfo", scanInfo);
				return ok(val);
			}
		}
		return reply("FAILURE", "Unknown QR code", msg("This QR code is not valid. Please scan the code printed in the paper."));
	}

	// ------------------------------------------------------------------ tracking

	/**
	 * Stores the sessions and answers with the user's total time per edge.
	 */
	private JsonObject track(User user, JsonElement param) {
		store(user, "track", param, "edge_id", "course_code", "package_code", "start_date_ms", "end_date_ms");
		Map<String, JsonObject> totals = new LinkedHashMap<String, JsonObject>();
		for (JsonElement e : rows(user, "track")) {
			JsonObject row = e.getAsJsonObject();
			String key = str(row, "edge_id") + "\n" + str(row, "course_code") + "\n" + str(row, "package_code");
			JsonObject total = totals.get(key);
			if (total == null) {
				total = new JsonObject();
				total.addProperty("edge_id", str(row, "edge_id"));
				total.addProperty("course_code", str(row, "course_code"));
				total.addProperty("package_code", str(row, "package_code"));
				total.addProperty("duration_ms", 0L);
				totals.put(key, total);
			}
			long duration = num(row, "end_date_ms") - num(row, "start_date_ms");
			total.addProperty("duration_ms", total.get("duration_ms").getAsLong() + Math.max(0L, duration));
		}
		JsonArray tracking = new JsonArray();
		for (JsonObject total : totals.values()) {
			tracking.add(total);
		}
		JsonObject val = new JsonObject();
		val.addProperty("status", "success");
		val.add("tracking", tracking);
		return ok(val);
	}

	/**
	 * Adds rows (an object, an array of objects, or null) to the user's rows of the decree; a row
	 * with the same values of the key fields as a stored one replaces it, so a resent row is kept
	 * once.
	 */
	private void store(User user, String decree, JsonElement rows, String... keys) {
		if (rows == null || rows.isJsonNull()) {
			return;
		}
		List<JsonObject> stored = user.rows.get(decree);
		if (stored == null) {
			stored = new ArrayList<JsonObject>();
			user.rows.put(decree, stored);
		}
		JsonArray list;
		if (rows.isJsonArray()) {
			list = rows.getAsJsonArray();
		} else {
			list = new JsonArray();
			list.add(rows);
		}
		for (JsonElement e : list) {
			if (!e.isJsonObject()) {
				continue;
			}
			JsonObject row = e.getAsJsonObject();
			int at = -1;
			for (int i = 0; keys.length > 0 && i < stored.size() && at < 0; i++) {
				boolean same = true;
				for (String key : keys) {
					same = same && str(stored.get(i), key).equals(str(row, key));
				}
				if (same) {
					at = i;
				}
			}
			if (at >= 0) {
				stored.set(at, row);
			} else {
				stored.add(row);
			}
		}
	}

	private JsonArray rows(User user, String decree) {
		JsonArray out = new JsonArray();
		List<JsonObject> stored = user.rows.get(decree);
		if (stored != null) {
			for (JsonObject row : stored) {
				out.add(row);
			}
		}
		return out;
	}

	// ------------------------------------------------------------------ profile

	/**
	 * Gives one server file name per requested file type (0 profile picture, 1 log file); the
	 * upload must then use that name.
	 */
	private JsonObject uploadLoc(User user, JsonObject p) {
		JsonArray locs = new JsonArray();
		JsonArray types = p == null || !p.has("file_types") || !p.get("file_types").isJsonArray() ? new JsonArray() : p.getAsJsonArray("file_types");
		for (JsonElement type : types) {
			String name = (type.getAsInt() == 0 ? "pic_" : "log_") + user.userId + "_" + (mFileLocs.size() + 1);
			mFileLocs.put(name, new String[] { user.ssoId, type.getAsString() });
			locs.add(name);
		}
		if (locs.size() == 0) {
			return reply("FAILURE", "No file type", msg("No file type was given."));
		}
		JsonObject val = new JsonObject();
		val.add("file_locs", locs);
		return ok(val);
	}

	/**
	 * Stores an upload made to a name that uploadloc gave the token's user; a profile picture
	 * becomes the user's profile_pic (name plus "." + format). Returns false when refused.
	 */
	public synchronized boolean upload(String token, String fileName, String format, byte[] data) {
		User user = userByToken(token);
		String[] loc = mFileLocs.get(fileName);
		if (user == null || loc == null || !loc[0].equals(user.ssoId) || data == null) {
			return false;
		}
		String stored = format == null || format.length() == 0 ? fileName : fileName + "." + format;
		mFiles.put(stored, data);
		if (loc[1].equals("0")) {
			user.profilePic = stored;
		}
		return true;
	}

	public synchronized byte[] getFile(String name) {
		return mFiles.get(name);
	}

	private JsonObject updateUserInfo(User user, JsonObject p) {
		if (p == null) {
			return reply("FAILURE", "No details", msg("No details were sent."));
		}
		if (str(p, "email_id").length() > 0) {
			user.email = str(p, "email_id");
			user.emailUpdated = true;
		}
		if (str(p, "first_name").length() > 0) {
			user.firstName = str(p, "first_name");
			user.lastName = str(p, "last_name");
		}
		user.gender = (int) num(p, "gender");
		user.ageRange = (int) num(p, "age_range");
		user.education = (int) num(p, "education");
		user.employment = (int) num(p, "employment");
		user.joiningPurpose = (int) num(p, "joining_purpose");
		if (str(p, "referral_code").length() > 0) {
			user.referBy = str(p, "referral_code");
		}
		return ok(msg("Your profile has been updated."));
	}

	private JsonObject userDetails(User user) {
		JsonObject val = new JsonObject();
		val.addProperty("first_name", user.firstName);
		val.addProperty("last_name", user.lastName);
		val.addProperty("email_id", user.email);
		val.addProperty("is_email_updated", user.emailUpdated ? "1" : "0");
		val.addProperty("gender", user.gender);
		val.addProperty("age_range", user.ageRange);
		val.addProperty("education", user.education);
		val.addProperty("employment", user.employment);
		val.addProperty("joining_purpose", user.joiningPurpose);
		val.addProperty("referral_code", user.referBy);
		val.addProperty("city", user.city);
		return ok(val);
	}

	/**
	 * The user's certificate details: the name, the chapters completed (componentProgress rows of
	 * component_type 5) and the names of the courses all of whose chapters are completed.
	 */
	private JsonObject certificate(User user) {
		Set<String> done = new HashSet<String>();
		for (JsonElement row : rows(user, "componentProgress")) {
			if (str(row.getAsJsonObject(), "component_type").equals("5")) {
				done.add(str(row.getAsJsonObject(), "chapter_edge_id"));
			}
		}
		StringBuilder courses = new StringBuilder();
		for (Catalogue.Course course : mCatalogue.getCourses().values()) {
			if (!course.chapterEdgeIds.isEmpty() && done.containsAll(course.chapterEdgeIds)) {
				courses.append(courses.length() > 0 ? ", " : "").append(course.name);
			}
		}
		JsonObject val = new JsonObject();
		val.addProperty("name", (user.firstName + " " + user.lastName).trim());
		val.addProperty("chapters_completed", String.valueOf(done.size()));
		val.addProperty("courses_completed", courses.toString());
		return ok(val);
	}

	// ------------------------------------------------------------------ test hooks

	/**
	 * Marks a paid course bought by the user of the SSO id. Only tests call this.
	 */
	public synchronized void markBought(String userSsoId, String courseCode) {
		User user = mUsers.get(userSsoId);
		if (user != null) {
			user.bought.add(courseCode);
		}
	}

	/**
	 * A copy of the rows the user of the SSO id sent with the decree (e.g. "track", "pushanswer").
	 */
	public synchronized JsonArray stored(String userSsoId, String decree) {
		User user = mUsers.get(userSsoId);
		return user == null ? new JsonArray() : rows(user, decree).deepCopy();
	}

	public synchronized boolean hasUser(String userSsoId) {
		return mUsers.containsKey(userSsoId);
	}

	// ------------------------------------------------------------------ JSON helpers

	private static JsonObject reply(String retCode, String retStat, JsonElement retVal) {
		JsonObject resp = new JsonObject();
		resp.addProperty("retCode", retCode);
		resp.addProperty("retStat", retStat);
		resp.add("retVal", retVal);
		return resp;
	}

	private static JsonObject ok(JsonElement retVal) {
		return reply("SUCCESS", "OK", retVal);
	}

	private static JsonObject msg(String text) {
		JsonObject val = new JsonObject();
		val.addProperty("msg", text);
		return val;
	}

	private static JsonObject obj(JsonObject o, String key) {
		return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
	}

	/**
	 * The value as text; "" when absent or null.
	 */
	private static String str(JsonObject o, String key) {
		if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
			return "";
		}
		JsonElement e = o.get(key);
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static long num(JsonObject o, String key) {
		try {
			return Long.parseLong(str(o, key));
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	private static String pick(JsonObject p, JsonObject pre, String key) {
		String v = str(p, key);
		return v.length() > 0 || pre == null ? v : str(pre, key);
	}
}
