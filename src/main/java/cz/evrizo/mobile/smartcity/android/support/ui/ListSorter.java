/*
 * Reorders list items in place for a chosen kind of list and a chosen sort option, and supplies
 * the option labels for each kind. sortItems takes an elementType and picks a private helper for
 * it. The helper maps the sortOrder index to one comparator and hands it to Collections.sort.
 * getSortOrderNames maps the same elementType values to a string-array resource. Each helper
 * returns the list it was given, so the caller's own list object is reordered, and an elementType
 * or sortOrder with no matching case leaves the order as it was.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import android.content.Context;

import cz.evrizo.mobile.smartcity.android.R;
import cz.evrizo.mobile.smartcity.android.SmartCity;
import cz.evrizo.mobile.smartcity.android.support.AppLog;

import java.text.Collator;
import java.util.Collections;
import java.util.List;

/**
 * All members are static, so callers use ListSorter.sortItems, getSortOrderNames and initCollator
 * directly without creating an instance.
 */
public class ListSorter
{

	/**
	 * Stays null until initCollator runs; being public and static, one value is shared by every
	 * caller in the process and is replaced on each initCollator call.
	 */
	public  static Collator collator;


	/**
	 * Serves elementType 290: index 0 sorts by distance and index 1 by title through
	 * sortAlphabetically; sortOrder values such as -1 or 2 match no case, so nothing is logged and
	 * the list keeps its order.
	 */
	private static List sortByDistanceOrAlphabetical(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabetical


	/**
	 * Serves elementType 300 with the same mapping as sortByDistanceOrAlphabetical: distance at 0,
	 * alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalB(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalB


	/**
	 * Serves elementType 310 and reverses the usual pair, with alphabetical at index 0 and
	 * distance at 1, so sortOrder 0 gives a different order here than for elementType 290.
	 */
	private static List sortByAlphabeticalOrDistance(List items, int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOrDistance


	/**
	 * Serves elementType 320: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalD(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		} // switch

		return items;
	} // sortByDistanceOrAlphabeticalD


	/**
	 * Serves elementType 330, which has a single option; only sortOrder 0 sorts, and any other
	 * value returns the list untouched.
	 */
	private static List sortByAlphabeticalOnly(List items, int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOnly


	/**
	 * Serves elementType 200: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalF(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalF


	/**
	 * Serves elementType 130: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalG(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		} // switch

		return items;
	} // sortByDistanceOrAlphabeticalG

	/**
	 * Serves elementType 135: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalH(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		} // switch

		return items;
	} // sortByDistanceOrAlphabeticalH

	/**
	 * Serves elementType 340: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalI(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalI


	/**
	 * Serves elementType 360: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalJ(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalJ


	/**
	 * Serves elementType 350 with three options: 0 is time, 1 distance and 2 alphabetical. For
	 * example, sortOrder 2 on a five-item list logs "5 items" in sortItems, then "Alphabetical"
	 * here, and ends in sortAlphabetically.
	 */
	private static List sortByTimeDistanceOrAlphabetical(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Time");
			// Builds TimeComparator inline instead of going through sortByTime or
			// sortByTimeAscending, so changes to those helpers do not alter this option.
			Collections.sort(items, new TimeComparator());
			break;
		case 1:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 2:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		} // switch

		return items;
	} // sortByTimeDistanceOrAlphabetical


	/**
	 * Serves elementType 370. Index 0 uses TimeAltComparator, and the other indexes match
	 * sortByTimeDistanceOrAlphabetical.
	 */
	private static List sortByTimeDistanceOrAlphabeticalL(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Time");
			// Only this index differs from sortByTimeDistanceOrAlphabetical. Cases 1 and 2 go
			// through the shared helpers, so a change to sortByDistance or sortAlphabetically also
			// changes elementType 370.
			Collections.sort(items, new TimeAltComparator());
			break;
		case 1:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 2:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		} // switch

		return items;
	} // sortByTimeDistanceOrAlphabeticalL


	/**
	 * Serves elementType 380: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalM(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalM


	/**
	 * Serves elementType 390: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalN(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	}


	/**
	 * Serves elementType 400: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalO(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalO


	/**
	 * Serves elementType 420: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalP(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalP


	/**
	 * Serves elementType 430: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalQ(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalQ


	/**
	 * Serves elementType 440: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalR(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalR


	/**
	 * Serves elementType 0: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalA(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalA


	// elementType selects the kind of list, sortOrder the index of the chosen sort option
	public static List sortItems(List items, int elementType,
			int sortOrder)
	{
		// A null list comes back as null and an empty list comes back as is, with nothing logged
		// or sorted; in both cases the caller gets back the same reference it passed.
		if (null != items && items.size() > 0) {

			// Logs the item count under the SORTING tag before dispatch, even when no case below
			// matches elementType.
			AppLog.logError("SORTING", items.size() + " items");

			// Values with no case, such as 5 or 445, fall through the switch and the list returns
			// in its original order. Several types share a helper: 10 and 20, 260 and 415, and 270
			// and 410.
			switch (elementType) {
			case 0:
				// The reassignment keeps the helper's return value, which is the same list object
				// because every helper sorts in place through Collections.sort.
				items = sortByDistanceOrAlphabeticalA(items, sortOrder);
				break;
			case 10:
				items = sortByDistanceOrAlphabeticalOrCategory(items, sortOrder);
				break;
			case 20:
				items = sortByDistanceOrAlphabeticalOrCategory(items, sortOrder);
				break;
			case 30:
				items = sortByTimeDistanceOrCategory(items, sortOrder);
				break;
			case 40:
				items = sortByTimeAlphabeticalOrDistance(items, sortOrder);
				break;
			case 50:
				items = sortByAlphabeticalOrDistanceG(items, sortOrder);
				break;
			case 60:
				items = sortByAlphabeticalOrDepartment(items, sortOrder);
				break;
			case 70:
				items = sortBySurnameOrRole(items, sortOrder);
				break;
			case 80:
				items = sortByTimeOrAlphabetical(items, sortOrder);
				break;
			case 90:
				items = sortByTimeAlphabeticalDepartmentOrCategory(items, sortOrder);
				break;
			case 100:
				// elementType 100 shares the order_officials labels with 70 in getSortOrderNames,
				// but it sorts with ListEntryComparator and offers only index 0.
				items = sortByAlphabeticalOnlyK(items, sortOrder);
				break;
			case 110:
				items = sortByAlphabeticalOrAgenda(items, sortOrder);
				break;
			case 120:
				// Calls the two-option sortByDistanceOrAlphabeticalL, not
				// sortByTimeDistanceOrAlphabeticalL, which serves 370.
				items = sortByDistanceOrAlphabeticalL(items, sortOrder);
				break;
			case 130:
				items = sortByDistanceOrAlphabeticalG(items, sortOrder);
				break;
			case 135:
				items = sortByDistanceOrAlphabeticalH(items, sortOrder);
				break;
			case 140:
				items = sortByDistanceAlphabeticalOrStreet(items, sortOrder);
				break;
			case 150:
				items = sortByDistanceAlphabeticalOrStreetN(items, sortOrder);
				break;
			case 160:
				items = sortByDistanceOrAlphabeticalOther(items, sortOrder);
				break;
			case 170:
				items = sortByAlphabeticalOrDistanceP(items, sortOrder);
				break;
			case 180:
				items = sortByAlphabeticalOrDistanceQ(items, sortOrder);
				break;
			case 190:
				items = sortByZoneAlphabeticalOrDistance(items, sortOrder);
				break;
			case 200:
				items = sortByDistanceOrAlphabeticalF(items, sortOrder);
				break;
			case 210:
				items = sortByAlphabeticalOrDistanceS(items, sortOrder);
				break;
			case 220:
				items = sortByAlphabeticalOrDistanceT(items, sortOrder);
				break;
			case 230:
				items = sortByAlphabeticalOrDistanceU(items, sortOrder);
				break;
			case 240:
				items = sortByAlphabeticalOrDistanceV(items, sortOrder);
				break;
			case 250:
				items = sortByDistanceOrAlphabeticalW(items, sortOrder);
				break;
			case 260:
				items = sortBySubtitleDistanceOrAlphabetical(items, sortOrder);
				break;
			case 270:
				items = sortByDistanceAlphabeticalOrRating(items, sortOrder);
				break;
			case 280:
				items = sortByAlphabeticalOrCategory(items, sortOrder);
				break;
			case 290:
				items = sortByDistanceOrAlphabetical(items, sortOrder);
				break;
			case 300:
				items = sortByDistanceOrAlphabeticalB(items, sortOrder);
				break;
			case 310:
				items = sortByAlphabeticalOrDistance(items, sortOrder);
				break;
			case 320:
				items = sortByDistanceOrAlphabeticalD(items, sortOrder);
				break;
			case 330:
				items = sortByAlphabeticalOnly(items, sortOrder);
				break;
			case 340:
				items = sortByDistanceOrAlphabeticalI(items, sortOrder);
				break;
			case 350:
				items = sortByTimeDistanceOrAlphabetical(items, sortOrder);
				break;
			case 360:
				items = sortByDistanceOrAlphabeticalJ(items, sortOrder);
				break;
			case 370:
				items = sortByTimeDistanceOrAlphabeticalL(items, sortOrder);
				break;
			case 380:
				items = sortByDistanceOrAlphabeticalM(items, sortOrder);
				break;
			case 390:
				items = sortByDistanceOrAlphabeticalN(items, sortOrder);
				break;
			case 400:
				items = sortByDistanceOrAlphabeticalO(items, sortOrder);
				break;
			case 410:
				items = sortByDistanceAlphabeticalOrRating(items, sortOrder);
				break;
			case 415:
				items = sortBySubtitleDistanceOrAlphabetical(items, sortOrder);
				break;
			case 420:
				items = sortByDistanceOrAlphabeticalP(items, sortOrder);
				break;
			case 430:
				items = sortByDistanceOrAlphabeticalQ(items, sortOrder);
				break;
			case 440:
				items = sortByDistanceOrAlphabeticalR(items, sortOrder);
				break;
	} // switch
		}
		// Returns the argument itself: either the list now reordered, or the null or empty list
		// passed in.
		return items;
	} // sort items


	/**
	 * Needs to run before collator is read, since the field starts out null; calling it again
	 * replaces the shared value for all readers.
	 */
	public static void initCollator(SmartCity app)
	{
		collator = app.getCollator();
	} // initCollator


	/**
	 * Every option logged as Alphabetical, except those of elementType 60, 100 and 110, ends up
	 * using TitleComparator, either here or, for 190, built directly in its helper.
	 */
	private static void sortAlphabetically(List items)
	{
		// Collections.sort works in place and is stable, so titles that compare equal keep their
		// earlier relative order; the list has to be modifiable, or the sort throws.
		Collections.sort(items, new TitleComparator());
	} // sortAlphabetically


	/**
	 * Several types share one label array. order_DA covers 120, 130, 135, 160 and many others, and
	 * all of their helpers put distance at index 0 and alphabetical at 1, with 270 and 410 adding
	 * rating at 2. order_TDA covers 350 and 370.
	 */
	public static String[] getSortOrderNames(Context context, int elementType)
	{

		switch (elementType) {
		case 10:
			return context.getResources().getStringArray(R.array.order_monuments);
		case 20:
			return context.getResources().getStringArray(R.array.order_monuments);
		case 30:
			return context.getResources().getStringArray(R.array.order_defects);
		case 40:
			return context.getResources().getStringArray(R.array.order_events);
		case 50:
			return context.getResources().getStringArray(
					R.array.order_contact_point);
		case 60:
			return context.getResources().getStringArray(R.array.order_department);
		case 70:
			return context.getResources().getStringArray(R.array.order_officials);
		case 80:
			return context.getResources().getStringArray(R.array.order_news);
		case 90:
			return context.getResources().getStringArray(
					R.array.order_notice_board);
		case 100:
			return context.getResources().getStringArray(R.array.order_officials);
		case 110:
			return context.getResources().getStringArray(R.array.order_section);
		case 120:
			return context.getResources().getStringArray(R.array.order_DA);
		case 130:
			return context.getResources().getStringArray(R.array.order_DA);
		case 135:
			return context.getResources().getStringArray(R.array.order_DA);
		case 140:
			return context.getResources().getStringArray(R.array.order_sorted_waste);
		case 150:
			return context.getResources().getStringArray(R.array.order_waste_centers);
		case 160:
			return context.getResources().getStringArray(R.array.order_DA);
		case 170:
			return context.getResources().getStringArray(
					R.array.order_tow_pounds);
		case 180:
			return context.getResources().getStringArray(R.array.order_trafic_restrictions);
		case 190:
			return context.getResources().getStringArray(R.array.order_street_zones);
		case 200:
			return context.getResources().getStringArray(R.array.order_DA);
		case 210:
			return context.getResources().getStringArray(R.array.order_libraries);
		case 220:
			return context.getResources().getStringArray(R.array.order_theatres);
		case 230:
			return context.getResources().getStringArray(R.array.order_cinemas);
		case 240:
			return context.getResources().getStringArray(R.array.order_sport_venue);
		case 250:
			return context.getResources().getStringArray(R.array.order_DA);
		case 260:
			return context.getResources().getStringArray(R.array.order_accommodations);
		case 270:
			return context.getResources().getStringArray(R.array.order_DA);
		case 280:
			return context.getResources().getStringArray(R.array.order_encyclopedia_items);
		case 290:
			return context.getResources().getStringArray(R.array.order_DA);
		case 300:
			return context.getResources().getStringArray(R.array.order_DA);
		case 310:
			return context.getResources().getStringArray(R.array.order_emergency_medical);
		case 320:
			return context.getResources().getStringArray(R.array.order_DA);
		case 330:
			return context.getResources().getStringArray(R.array.order_road_assistance);
		case 340:
			return context.getResources().getStringArray(R.array.order_DA);
		case 350:
			return context.getResources().getStringArray(R.array.order_TDA);
		case 360:
			return context.getResources().getStringArray(R.array.order_DA);
		case 370:
			return context.getResources().getStringArray(R.array.order_TDA);
		case 380:
			return context.getResources().getStringArray(R.array.order_DA);
		case 390:
			return context.getResources().getStringArray(R.array.order_DA);
		case 400:
			return context.getResources().getStringArray(R.array.order_DA);
		case 410:
			return context.getResources().getStringArray(R.array.order_DA);
		case 415:
			return context.getResources().getStringArray(R.array.order_accommodations);
		case 420:
			return context.getResources().getStringArray(R.array.order_DA);
		case 430:
			return context.getResources().getStringArray(R.array.order_DA);
		case 440:
			return context.getResources().getStringArray(R.array.order_DA);
		// Unlisted types, including 0, which sortItems does sort, get an empty array rather than
		// null, so callers can read its length without a null check.
		default:
			return new String[] {};
	} // switch

	}

	/**
	 * Serves elementType 10 and 20. The cases are listed out of numeric order, but the switch
	 * matches by value, so index 0 is distance, 1 alphabetical and 2 category.
	 */
	private static List sortByDistanceOrAlphabeticalOrCategory(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 2:
			AppLog.logError("SORTING", "Category");
			sortByCategory(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalOrCategory


	/**
	 * Shared by every distance option except elementType 190, which builds its own
	 * DistanceComparator.
	 */
	private static void sortByDistance(List items)
	{
		Collections.sort(items, new DistanceComparator());
	} // sortByDistance


	/**
	 * Serves elementType 30, whose labels come from order_defects. Index 0 is distance, 1 time and
	 * 2 category; for example, sortOrder 1 logs Time and sorts with TimeReverseComparator through
	 * sortByTime.
	 */
	private static List sortByTimeDistanceOrCategory(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Time");
			sortByTime(items);
			break;
		case 2:
			AppLog.logError("SORTING", "Category");
			sortByCategory(items);
			break;
	} // switch

		return items;
	} // sortByTimeDistanceOrCategory


	/**
	 * Used for the category option of elementType 10 and 20 at index 2, 30 at index 2, 90 at index
	 * 3 and 280 at index 1.
	 */
	private static void sortByCategory(List items)
	{
		Collections.sort(items, new CategoriesComparator());
	} // sortByCategory


	/**
	 * Serves elementType 40: index 0 is time through sortByTimeAscending and TimeSortComparator,
	 * unlike 30, 80 and 90, which use sortByTime; 1 is alphabetical and 2 distance.
	 */
	private static List sortByTimeAlphabeticalOrDistance(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Time");
			sortByTimeAscending(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 2:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
	} // switch

		return items;
	} // sortByTimeAlphabeticalOrDistance


	/**
	 * Uses TimeReverseComparator, while sortByTimeAscending uses TimeSortComparator. Swapping
	 * one helper for the other changes what the time option does.
	 */
	private static void sortByTime(List items)
	{
		// Reached from elementType 30, 80 and 90.
		Collections.sort(items, new TimeReverseComparator());
	} // sortByTime


	/**
	 * Serves elementType 80 with two options, time at 0 and alphabetical at 1.
	 */
	private static List sortByTimeOrAlphabetical(List items, int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Time");
			sortByTime(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByTimeOrAlphabetical


	private static void sortByTimeAscending(List items)
	{
		// Reached only from elementType 40.
		Collections.sort(items, new TimeSortComparator());
	} // sortByTimeAscending


	/**
	 * Serves elementType 90 with four options. Index 2, logged as Department, sorts with
	 * ItemTitleComparator, and index 3 goes through sortByCategory, so sortOrder 4 or above leaves
	 * the list as is.
	 */
	private static List sortByTimeAlphabeticalDepartmentOrCategory(
			List items, int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Time");
			sortByTime(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 2:
			AppLog.logError("SORTING", "Department");
			Collections.sort(items, new ItemTitleComparator());
			break;
		case 3:
			AppLog.logError("SORTING", "Category");
			sortByCategory(items);
			break;
	} // switch

		return items;
	} // sortByTimeAlphabeticalDepartmentOrCategory


	/**
	 * Serves elementType 50: alphabetical at 0, distance at 1.
	 */
	private static List sortByAlphabeticalOrDistanceG(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOrDistanceG


	/**
	 * Serves elementType 110, whose two options use their own comparators, AuthPlaceNameComparator
	 * and DescriptorComparator, instead of the shared title and distance helpers.
	 */
	private static List sortByAlphabeticalOrAgenda(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			Collections.sort(items, new AuthPlaceNameComparator());
			break;
		case 1:
			AppLog.logError("SORTING", "Agenda");
			Collections.sort(items, new DescriptorComparator());
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOrAgenda


	/**
	 * Serves elementType 60. Index 0 is logged as Alphabetical but sorts with
	 * CategoryTitleComparator, and index 1, logged as Department, sorts with ItemKeyComparator.
	 */
	private static List sortByAlphabeticalOrDepartment(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			Collections.sort(items, new CategoryTitleComparator());
			break;
		case 1:
			AppLog.logError("SORTING", "Department");
			Collections.sort(items, new ItemKeyComparator());
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOrDepartment


	/**
	 * Serves elementType 70: index 0 sorts with PersonTitleComparator, and index 1, logged as
	 * Role, sorts with PersonImageComparator.
	 */
	private static List sortBySurnameOrRole(List items, int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Surname");
			Collections.sort(items, new PersonTitleComparator());
			break;
		case 1:
			AppLog.logError("SORTING", "Role");
			Collections.sort(items, new PersonImageComparator());
			break;
	} // switch

		return items;
	} // sortBySurnameOrRole


	/**
	 * Serves elementType 100 with one option; sortOrder 1 or above leaves the list as passed in.
	 */
	private static List sortByAlphabeticalOnlyK(List items, int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			Collections.sort(items, new ListEntryComparator());
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOnlyK


	/**
	 * Serves elementType 120 only, with distance at 0 and alphabetical at 1; it is a separate
	 * method from sortByTimeDistanceOrAlphabeticalL.
	 */
	private static List sortByDistanceOrAlphabeticalL(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalL


	/**
	 * Serves elementType 140, whose labels come from order_sorted_waste; index 2, logged as
	 * Street, sorts with StringValueComparator.
	 */
	private static List sortByDistanceAlphabeticalOrStreet(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 2:
			AppLog.logError("SORTING", "Street");
			Collections.sort(items, new StringValueComparator());
			break;
	} // switch

		return items;
	} // sortByDistanceAlphabeticalOrStreet


	/**
	 * Serves elementType 150. Indexes 0 and 1 match sortByDistanceAlphabeticalOrStreet, but the
	 * Street option at index 2 uses ItemOrderComparator instead.
	 */
	private static List sortByDistanceAlphabeticalOrStreetN(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 2:
			AppLog.logError("SORTING", "Street");
			Collections.sort(items, new ItemOrderComparator());
			break;
	} // switch

		return items;
	} // sortByDistanceAlphabeticalOrStreetN


	/**
	 * Serves elementType 160: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalOther(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalOther


	/**
	 * Serves elementType 170: alphabetical at 0, distance at 1.
	 */
	private static List sortByAlphabeticalOrDistanceP(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOrDistanceP


	/**
	 * Serves elementType 180: alphabetical at 0, distance at 1.
	 */
	private static List sortByAlphabeticalOrDistanceQ(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOrDistanceQ


	/**
	 * Serves elementType 190 and builds each comparator inline: ElementCodeComparator for Zone at
	 * 0, TitleComparator at 1 and DistanceComparator at 2. A change to sortAlphabetically or
	 * sortByDistance therefore does not reach this type.
	 */
	private static List sortByZoneAlphabeticalOrDistance(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Zone");
			Collections.sort(items, new ElementCodeComparator());
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			Collections.sort(items, new TitleComparator());
			break;
		case 2:
			AppLog.logError("SORTING", "Distance");
			Collections.sort(items, new DistanceComparator());
			break;
	} // switch

		return items;
	} // sortByZoneAlphabeticalOrDistance


	/**
	 * Serves elementType 210: alphabetical at 0, distance at 1.
	 */
	private static List sortByAlphabeticalOrDistanceS(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOrDistanceS


	/**
	 * Serves elementType 220: alphabetical at 0, distance at 1.
	 */
	private static List sortByAlphabeticalOrDistanceT(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOrDistanceT


	/**
	 * Serves elementType 230: alphabetical at 0, distance at 1.
	 */
	private static List sortByAlphabeticalOrDistanceU(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOrDistanceU


	/**
	 * Serves elementType 240: alphabetical at 0, distance at 1.
	 */
	private static List sortByAlphabeticalOrDistanceV(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOrDistanceV


	/**
	 * Serves elementType 250: distance at 0, alphabetical at 1.
	 */
	private static List sortByDistanceOrAlphabeticalW(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortByDistanceOrAlphabeticalW


	/**
	 * Shared by elementType 260 and 415. Index 0 uses DescriptionComparator, ahead of distance and
	 * alphabetical.
	 */
	private static List sortBySubtitleDistanceOrAlphabetical(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Subtitle ***** ");
			Collections.sort(items, new DescriptionComparator());
			break;
		// Indexes 1 and 2 sit one place later than in the two-option distance helpers, so
		// sortOrder 1 here means distance, not alphabetical.
		case 1:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 2:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
	} // switch

		return items;
	} // sortBySubtitleDistanceOrAlphabetical


	/**
	 * Serves elementType 270 and 410, whose labels come from order_DA. Indexes 0 and 1 match the
	 * two-option distance helpers, and index 2, logged as Rating, sorts with
	 * ItemDescriptionComparator.
	 */
	private static List sortByDistanceAlphabeticalOrRating(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Distance");
			sortByDistance(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 2:
			AppLog.logError("SORTING", "Rating");
			Collections.sort(items, new ItemDescriptionComparator());
			break;
	} // switch

		return items;
	} // sortByDistanceAlphabeticalOrRating


	/**
	 * Serves elementType 280: alphabetical at 0, and category at 1 through sortByCategory.
	 */
	private static List sortByAlphabeticalOrCategory(List items,
			int sortOrder)
	{
		switch (sortOrder) {
		case 0:
			AppLog.logError("SORTING", "Alphabetical");
			sortAlphabetically(items);
			break;
		case 1:
			AppLog.logError("SORTING", "Category");
			sortByCategory(items);
			break;
	} // switch

		return items;
	} // sortByAlphabeticalOrCategory

} // ListSorter
