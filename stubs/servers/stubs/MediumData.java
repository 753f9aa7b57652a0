package stubs;

// Data set behind the local stand-in for Medium: users, follow lists, stories and tags, read from
// stubs/medium-data.txt (or -Dmaxiumiser.stubs.data=FILE) and the program's tags.tsv (or
// -Dmaxiumiser.stubs.tags=FILE). The line format is described at the top of medium-data.txt.

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MediumData {
	static final class User {
		String id;
		String username;
		String name;
		String bio;
		String imageId;
		long extraFollowers;
		long extraFollowing;
		final List<User> followers = new ArrayList<>();
		final List<User> following = new ArrayList<>();
		final List<Story> stories = new ArrayList<>();

		long getFollowerCount() {
			return(followers.size() + extraFollowers);
		}

		long getFollowingCount() {
			return(following.size() + extraFollowing);
		}
	}

	static final class Story {
		String id;
		User creator;
		long ageMinutes;
		List<String> slugs;
		String imageId;
		String title;
		String subtitle;
	}

	static final class Tag {
		String slug;
		String name;
		long followers;
		// -1 means: count the stories held here
		long stories;
	}

	private static final Pattern RANGE = Pattern.compile("\\{(\\d+)\\.\\.(\\d+)\\}");
	private static final Pattern AGE_PART = Pattern.compile("(\\d+)([mhdw])");
	private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_.]+");

	final Map<String, User> usersById = new LinkedHashMap<>();
	final Map<String, User> usersByUsername = new LinkedHashMap<>();
	final Map<String, Tag> tags = new LinkedHashMap<>();
	// newest first
	final List<Story> stories = new ArrayList<>();

	static MediumData load() throws IOException {
		MediumData data = new MediumData();
		data.loadTags(readTagsFile());

		String dataPath = System.getProperty("maxiumiser.stubs.data", "stubs/medium-data.txt");
		List<String> lines = Files.readAllLines(Paths.get(dataPath), StandardCharsets.UTF_8);
		int lineNumber = 0;
		for(String line : lines) {
			lineNumber++;
			if(line.isBlank() || line.startsWith("#")) {
				continue;
			}
			for(String expanded : expand(line)) {
				try {
					data.addRecord(expanded.split("\\|", -1));
				} catch(RuntimeException e) {
					throw new IOException(dataPath + ":" + lineNumber + ": " + e.getMessage(), e);
				}
			}
		}

		Comparator<Story> newestFirst = Comparator.<Story>comparingLong(s -> s.ageMinutes).thenComparing(s -> s.id);
		data.stories.sort(newestFirst);
		for(User user : data.usersById.values()) {
			user.stories.sort(newestFirst);
		}
		return(data);
	}

	private static List<String> readTagsFile() throws IOException {
		String override = System.getProperty("maxiumiser.stubs.tags");
		if(null != override) {
			return(Files.readAllLines(Paths.get(override), StandardCharsets.UTF_8));
		}
		Path path = Paths.get("src/main/resources/tags.tsv");
		if(Files.exists(path)) {
			return(Files.readAllLines(path, StandardCharsets.UTF_8));
		}
		InputStream inputStream = MediumData.class.getResourceAsStream("/tags.tsv");
		if(null == inputStream) {
			throw new IOException("tags.tsv not found (looked at " + path + " and on the class path)");
		}
		List<String> lines = new ArrayList<>();
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
			String line;
			while(null != (line = reader.readLine())) {
				lines.add(line);
			}
		}
		return(lines);
	}

	private void loadTags(List<String> lines) {
		for(String line : lines) {
			String[] fields = line.split("\t");
			if(fields.length < 4) {
				continue;
			}
			addTag(fields[1].trim(), fields[0].trim(), fields[2].trim(), fields[3].trim());
		}
	}

	/**
	 * Repeat the line for each number of its first {a..b} range, recursively for further ranges.
	 */
	static List<String> expand(String line) {
		List<String> result = new ArrayList<>();
		Matcher matcher = RANGE.matcher(line);
		if(!matcher.find()) {
			result.add(line);
			return(result);
		}
		String token = matcher.group();
		int width = matcher.group(1).length();
		int from = Integer.parseInt(matcher.group(1));
		int to = Integer.parseInt(matcher.group(2));
		for(int i = from; i <= to; i++) {
			String number = String.format("%0" + width + "d", i);
			result.addAll(expand(line.replace(token, number)));
		}
		return(result);
	}

	private void addRecord(String[] f) {
		switch(f[0]) {
		case "user":
			need(f, 8);
			User user = new User();
			user.id = checkName(f[1]);
			user.username = checkName(f[2]);
			user.name = f[3];
			user.bio = f[4];
			user.imageId = f[5];
			user.extraFollowers = number(f[6]);
			user.extraFollowing = number(f[7]);
			if(usersById.containsKey(user.id) || usersByUsername.containsKey(key(user.username))) {
				throw new IllegalArgumentException("duplicate user " + user.id + " / " + user.username);
			}
			usersById.put(user.id, user);
			usersByUsername.put(key(user.username), user);
			break;
		case "follow":
			need(f, 3);
			User follower = getUser(f[1]);
			User followed = getUser(f[2]);
			if(!follower.following.contains(followed)) {
				follower.following.add(followed);
				followed.followers.add(follower);
			}
			break;
		case "story":
			need(f, 8);
			Story story = new Story();
			story.id = checkName(f[1]);
			story.creator = getUser(f[2]);
			story.ageMinutes = parseAge(f[3]);
			story.slugs = new ArrayList<>();
			for(String slug : f[4].split(",")) {
				if(!tags.containsKey(slug.trim())) {
					throw new IllegalArgumentException("unknown tag slug '" + slug + "'");
				}
				story.slugs.add(slug.trim());
			}
			story.imageId = f[5];
			story.title = f[6];
			story.subtitle = f[7];
			for(Story other : stories) {
				if(other.id.equals(story.id)) {
					throw new IllegalArgumentException("duplicate story " + story.id);
				}
			}
			stories.add(story);
			story.creator.stories.add(story);
			break;
		case "tag":
			need(f, 5);
			addTag(f[1], f[2], f[3], f[4]);
			break;
		default:
			throw new IllegalArgumentException("unknown record '" + f[0] + "'");
		}
	}

	private void addTag(String slug, String name, String followers, String stories) {
		Tag tag = new Tag();
		tag.slug = slug;
		tag.name = name;
		tag.followers = number(followers);
		tag.stories = stories.isEmpty() ? -1 : number(stories);
		tags.put(slug, tag);
	}

	long getStoryCount(Tag tag) {
		if(tag.stories >= 0) {
			return(tag.stories);
		}
		long count = 0;
		for(Story story : stories) {
			if(story.slugs.contains(tag.slug)) {
				count++;
			}
		}
		return(count);
	}

	User findByUsername(String username) {
		return(usersByUsername.get(key(username)));
	}

	private User getUser(String username) {
		User user = findByUsername(username);
		if(null == user) {
			throw new IllegalArgumentException("unknown username '" + username + "'");
		}
		return(user);
	}

	private static String key(String username) {
		return(username.toLowerCase(Locale.ROOT));
	}

	private static void need(String[] f, int count) {
		if(f.length != count) {
			throw new IllegalArgumentException("'" + f[0] + "' needs " + count + " fields, found " + f.length);
		}
	}

	private static String checkName(String value) {
		if(!NAME.matcher(value).matches()) {
			throw new IllegalArgumentException("'" + value + "' may only hold letters, digits, '_' and '.'");
		}
		return(value);
	}

	private static long number(String value) {
		if(value.isEmpty()) {
			return(0);
		}
		return(Long.parseLong(value.trim()));
	}

	static long parseAge(String age) {
		Matcher matcher = AGE_PART.matcher(age);
		long minutes = 0;
		int end = 0;
		while(matcher.find() && matcher.start() == end) {
			long value = Long.parseLong(matcher.group(1));
			switch(matcher.group(2)) {
			case "m": minutes += value; break;
			case "h": minutes += value * 60; break;
			case "d": minutes += value * 60 * 24; break;
			default: minutes += value * 60 * 24 * 7; break;
			}
			end = matcher.end();
		}
		if(end == 0 || end != age.length()) {
			throw new IllegalArgumentException("bad age '" + age + "'");
		}
		return(minutes);
	}
}
