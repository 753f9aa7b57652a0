/*
 * Fixed option tables for settings sliders, each pairing a stored integer with its display label
 * in ascending order. A setting keeps the array index, not the value; DateHelper reads the table
 * entry at that index to get the real number. Integer.MAX_VALUE stands in for "No limit" and
 * "Never". Class loading fills a value-to-index map for one table, and getIndexForValue does the
 * same value-to-index lookup by scanning any table.
 */
package jalronia.maxiumiser.helper;

import java.util.HashMap;
import java.util.Map;

public class DataHelper {

	/**
	 * Values are hours; for example index 6 gives 168 hours, one week.
	 */
	public static final SliderData[] IGNORE_STORY_OLDER_THAN = new SliderData[] {
		new SliderData(1, "1 hour"),
		new SliderData(2, "2 hours"),
		new SliderData(4, "4 hours"),
		new SliderData(8, "8 hours"),
		new SliderData(12, "12 hours"),
		new SliderData(24, "24 hours"),
		new SliderData(168, "1 week"),
		new SliderData(336, "2 weeks"),
		new SliderData(720, "1 month"),
		new SliderData(Integer.MAX_VALUE, "No limit"),
	};

	/**
	 * Values are story counts, with Integer.MAX_VALUE meaning no cap.
	 */
	public static final SliderData[] MAX_STORIES_TO_RETRIEVE = new SliderData[] { 
		new SliderData(5, "5"),
		new SliderData(10, "10"),
		new SliderData(15, "15"),
		new SliderData(20, "20"),
		new SliderData(25, "25"),
		new SliderData(Integer.MAX_VALUE, "No limit"),
	};
	
	public static final SliderData[] MIN_AUTHOR_FOLLOWERS_TO_EVALUATE_STORIES = new SliderData[] {
		new SliderData(0, "0"),
		new SliderData(10, "10"),
		new SliderData(20, "20"),
		new SliderData(30, "30"),
		new SliderData(40, "40"),
		new SliderData(50, "50"),
		new SliderData(60, "60"),
		new SliderData(70, "70"),
		new SliderData(80, "80"),
		new SliderData(90, "90"),
		new SliderData(100, "100"),
	};

	/**
	 * Values are days; DateHelper.getAuthorEvaluationTimestamp subtracts the chosen value from
	 * today.
	 */
	public static final SliderData[] NUM_FOLLOWERS_EVALUATE_AUTHORS_AFTER_DAYS = new SliderData[] {
		new SliderData(0, "Now"),
		new SliderData(1, "1 day"),
		new SliderData(3, "3 days"),
		new SliderData(5, "5 days"),
		new SliderData(7, "7 days"),
		new SliderData(10, "10 days"),
		new SliderData(Integer.MAX_VALUE, "Never"),
	};

	public static final SliderData[] NUM_MIN_FOLLOWERS_EVALUATE_AUTHORS = new SliderData[] {
		new SliderData(0, "0"),
		new SliderData(100, "100"),
		new SliderData(200, "200"),
		new SliderData(300, "300"),
		new SliderData(400, "400"),
		new SliderData(500, "500"),
		new SliderData(600, "600"),
		new SliderData(700, "700"),
		new SliderData(800, "800"),
		new SliderData(900, "900"),
		new SliderData(1000, "1,000"),
	};

	/**
	 * Maps each value to its position, for example 7 to 4 and Integer.MAX_VALUE to 6.
	 */
	public static Map<Integer, Integer> NUM_FOLLOWERS_EVALUATE_AUTHORS_AFTER_DAYS_VALUE_CACHE = new HashMap<>();
	
	
	static {
		// Static initializers run in textual order, so this block must stay below both the array
		// and the map it uses, or it would see null.
		cacheValuesAndIndexes(NUM_FOLLOWERS_EVALUATE_AUTHORS_AFTER_DAYS, NUM_FOLLOWERS_EVALUATE_AUTHORS_AFTER_DAYS_VALUE_CACHE);
	}
	
	/**
	 * A repeated value would overwrite its earlier entry, leaving the later index.
	 */
	private static void cacheValuesAndIndexes(SliderData[] staticSliderData, Map<Integer, Integer> cache) {
		int i = 0;
		for (SliderData sliderData : staticSliderData) {
			cache.put(sliderData.value(), i);
			i++;
		}
	}

	/**
	 * Linear scan that returns the first matching index, for example 20 in MAX_STORIES_TO_RETRIEVE
	 * gives 3; an unmatched value returns defaultIndex.
	 */
	public static int getIndexForValue(SliderData[] staticSliderData, int value, int defaultIndex) {
		int i = 0;
		for (SliderData sliderData : staticSliderData) {
			if(sliderData.value() == value) {
				return(i);
			}
			i++;
		}
		return(defaultIndex);
	}

}
