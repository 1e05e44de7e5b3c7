/*
 * The constructor does all the work in one pass. For each course in each category of each package,
 * it reads course.json, and loadCourse then calls buildZip once per module scenario and once per
 * assessment, so mZips and mChapters are full before any getter runs. buildZip also rewrites
 * zipsize in the stored course JSON to the built zip's byte count. courseJson deep-copies that
 * JSON before making the zipurls absolute, so the stored names stay relative and each call can
 * take a different base URL. A missing sample folder or required field makes the constructor
 * throw.
 */
package courseserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.utility.CipherUtils;

/**
 * Stand-in for the course server's content store: the catalogue (packages, categories, courses,
 * QR codes) and the course structure read from the sample files, and the chapter zips built from
 * them at start.
 *
 * Sample layout: catalogue.json; tse_data.json; courses/CODE/course.json (the course JSON the app
 * parses, with each zipurl given as a file name such as "ch301.zip"); courses/CODE/ch301/ (the
 * files of that zip). A zip entry is the chapter's data path plus the file's path in its folder,
 * so the zip extracts into SDCARD_ROOTPATH. Every media path the XML names (play elements,
 * vocabAudioPath attributes) that has no file gets a placeholder of silence. XML is encrypted
 * line by line when ReleaseConstant.APP_CONTENT_ENC is set.
 */
public class Catalogue {

	/**
	 * One course of the catalogue.
	 */
	public static class Course {
		public String code;
		public String edgeId;
		public String name;
		public String desc;
		public String imgPath;
		public String imgPathBg;
		public String isDemo;
		public boolean paid;
		public int version;
		public String packageCode;
		public JsonObject courseJson;
		public List<String> chapterEdgeIds = new ArrayList<String>();
		public Map<String, String> qr = new LinkedHashMap<String, String>();
	}

	private JsonObject mCatalogue;
	private String mTseData;
	private Map<String, Course> mCourses = new LinkedHashMap<String, Course>();
	// "C01/ch301.zip" -> zip bytes
	private Map<String, byte[]> mZips = new LinkedHashMap<String, byte[]>();
	// chapter edge id -> chapter JSON
	private Map<String, String> mChapters = new LinkedHashMap<String, String>();

	public Catalogue(File sampleDir) throws IOException {
		mCatalogue = JsonParser.parseString(read(new File(sampleDir, "catalogue.json"))).getAsJsonObject();
		mTseData = read(new File(sampleDir, "tse_data.json"));
		for (JsonElement pkg : mCatalogue.getAsJsonArray("packages")) {
			for (JsonElement cat : pkg.getAsJsonObject().getAsJsonArray("categories")) {
				for (JsonElement c : cat.getAsJsonObject().getAsJsonArray("courses")) {
					JsonObject entry = c.getAsJsonObject();
					Course course = new Course();
					course.code = entry.get("courseID").getAsString();
					course.desc = entry.get("desc").getAsString();
					course.imgPath = entry.get("imgPath").getAsString();
					course.imgPathBg = entry.get("imgPathBg").getAsString();
					course.isDemo = entry.get("isDemo").getAsString();
					course.paid = entry.get("paid").getAsBoolean();
					course.packageCode = pkg.getAsJsonObject().get("package_code").getAsString();
					if (entry.has("qr")) {
						for (Map.Entry<String, JsonElement> q : entry.getAsJsonObject("qr").entrySet()) {
							course.qr.put(q.getKey(), q.getValue().getAsString());
						}
					}
					loadCourse(new File(sampleDir, "courses" + File.separator + course.code), course);
					mCourses.put(course.code, course);
				}
			}
		}
	}

	private void loadCourse(File courseDir, Course course) throws IOException {
		course.courseJson = JsonParser.parseString(read(new File(courseDir, "course.json"))).getAsJsonObject();
		JsonObject json = course.courseJson.getAsJsonObject("course");
		course.edgeId = json.get("edgeId").getAsString();
		course.name = json.get("name").getAsString();
		course.version = json.get("version").getAsInt();
		for (JsonElement comp : json.getAsJsonObject("catlog").getAsJsonArray("catComponent")) {
			JsonObject component = comp.getAsJsonObject();
			String type = component.get("componentType").getAsString();
			if (type.equalsIgnoreCase("module")) {
				for (JsonElement scn : component.getAsJsonArray("scenario")) {
					JsonObject chapter = scn.getAsJsonObject();
					course.chapterEdgeIds.add(chapter.get("edgeId").getAsString());
					buildZip(courseDir, course.code, chapter, chapter.get("data").getAsString());
				}
			} else if (type.equalsIgnoreCase("assessment")) {
				// an assessment's data is its XML file; the zip holds the folder of that file
				String data = component.get("data").getAsString();
				buildZip(courseDir, course.code, component, data.substring(0, data.lastIndexOf('/')));
			}
		}
	}

	/**
	 * Zips the folder named by item's zipurl (minus ".zip") under base, and writes the zip's size
	 * into zipsize when item has one.
	 */
	private void buildZip(File courseDir, String code, JsonObject item, String base) throws IOException {
		String zipName = item.get("zipurl").getAsString();
		File dir = new File(courseDir, zipName.substring(0, zipName.length() - ".zip".length()));
		if (!dir.isDirectory()) {
			throw new IOException("missing sample folder " + dir);
		}
		List<String> files = new ArrayList<String>();
		listFiles(dir, "", files);

		Set<String> media = new LinkedHashSet<String>();
		Set<String> entries = new LinkedHashSet<String>();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (String rel : files) {
			byte[] data = Files.readAllBytes(new File(dir, rel).toPath());
			if (rel.endsWith(".xml")) {
				collectMedia(new File(dir, rel), media);
				if (ReleaseConstant.APP_CONTENT_ENC) {
					data = encryptLines(new String(data, StandardCharsets.UTF_8));
				}
			} else if (rel.equals("chapter.json")) {
				JsonObject chapter = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
				mChapters.put(chapter.get("edgeId").getAsString(), chapter.toString());
			}
			String name = base + "/" + rel;
			entries.add(name);
			zip.putNextEntry(new ZipEntry(name));
			zip.write(data);
			zip.closeEntry();
		}
		for (String path : media) {
			if (entries.add(path)) {
				zip.putNextEntry(new ZipEntry(path));
				zip.write(silence());
				zip.closeEntry();
			}
		}
		zip.close();
		mZips.put(code + "/" + zipName, bytes.toByteArray());
		if (item.has("zipsize")) {
			item.addProperty("zipsize", String.valueOf(bytes.size()));
		}
	}

	private static void listFiles(File dir, String prefix, List<String> out) {
		String[] names = dir.list();
		Arrays.sort(names);
		for (String name : names) {
			File f = new File(dir, name);
			if (f.isDirectory()) {
				listFiles(f, prefix + name + "/", out);
			} else {
				out.add(prefix + name);
			}
		}
	}

	private static void collectMedia(File xml, Set<String> media) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			Document doc = factory.newDocumentBuilder().parse(xml);
			NodeList plays = doc.getElementsByTagName("play");
			for (int i = 0; i < plays.getLength(); i++) {
				media.add(plays.item(i).getTextContent().trim());
			}
			NodeList all = doc.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++) {
				String audio = ((Element) all.item(i)).getAttribute("vocabAudioPath");
				if (audio.length() > 0) {
					media.add(audio);
				}
			}
		} catch (Exception e) {
			throw new IOException("bad sample xml " + xml + ": " + e, e);
		}
	}

	private static byte[] encryptLines(String text) {
		StringBuilder out = new StringBuilder();
		for (String line : text.split("\r?\n", -1)) {
			if (line.length() == 0) {
				continue;
			}
			out.append(CipherUtils.getInstance().encrypt(line)).append('\n');
		}
		return out.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * A tenth of a second of silence as a WAV file (8 kHz, 8 bit, mono), the placeholder of every
	 * media file; stored without extension as the app expects.
	 */
	private static byte[] silence() {
		int samples = 800;
		byte[] wav = new byte[44 + samples];
		System.arraycopy("RIFF".getBytes(StandardCharsets.US_ASCII), 0, wav, 0, 4);
		putInt(wav, 4, 36 + samples);
		System.arraycopy("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, wav, 8, 8);
		putInt(wav, 16, 16);
		wav[20] = 1; // PCM
		wav[22] = 1; // mono
		putInt(wav, 24, 8000);
		putInt(wav, 28, 8000);
		wav[32] = 1; // block align
		wav[34] = 8; // bits per sample
		System.arraycopy("data".getBytes(StandardCharsets.US_ASCII), 0, wav, 36, 4);
		putInt(wav, 40, samples);
		Arrays.fill(wav, 44, wav.length, (byte) 128);
		return wav;
	}

	private static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
		b[off + 2] = (byte) (v >> 16);
		b[off + 3] = (byte) (v >> 24);
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	public Map<String, Course> getCourses() {
		return mCourses;
	}

	public Course getCourse(String code) {
		return code == null ? null : mCourses.get(code);
	}

	public Course getCourseByEdgeId(String edgeId) {
		for (Course c : mCourses.values()) {
			if (c.edgeId.equals(edgeId)) {
				return c;
			}
		}
		return null;
	}

	public String getAndroidVersion() {
		return mCatalogue.get("android_version").getAsString();
	}

	public JsonArray getPackages() {
		return mCatalogue.getAsJsonArray("packages");
	}

	public String getTseData() {
		return mTseData;
	}

	/**
	 * The zip stored under "CODE/chNNN.zip", or null.
	 */
	public byte[] getZip(String name) {
		return mZips.get(name);
	}

	public String getChapterJson(String chapterEdgeId) {
		return mChapters.get(chapterEdgeId);
	}

	/**
	 * The course JSON with every zipurl made absolute: baseUrl + "/content/CODE/" + file name.
	 */
	public String courseJson(Course course, String baseUrl) {
		JsonObject json = course.courseJson.deepCopy();
		for (JsonElement comp : json.getAsJsonObject("course").getAsJsonObject("catlog").getAsJsonArray("catComponent")) {
			JsonObject component = comp.getAsJsonObject();
			if (component.has("zipurl")) {
				component.addProperty("zipurl", baseUrl + "/content/" + course.code + "/" + component.get("zipurl").getAsString());
			}
			if (component.has("scenario")) {
				for (JsonElement scn : component.getAsJsonArray("scenario")) {
					JsonObject chapter = scn.getAsJsonObject();
					chapter.addProperty("zipurl", baseUrl + "/content/" + course.code + "/" + chapter.get("zipurl").getAsString());
				}
			}
		}
		return json.toString();
	}
}
