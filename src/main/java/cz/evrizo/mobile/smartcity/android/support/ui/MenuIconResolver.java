/*
 * Maps menu category codes and icon names to drawable resource IDs. getIconForCategory turns a
 * numeric category into an icon name and hands it to getIconForName. getIconForName matches that
 * name, ignoring case, against a fixed chain of names and returns the drawable, or 0 when nothing
 * matches. Both methods are static and keep no state, so they need no setup before use.
 */
package cz.evrizo.mobile.smartcity.android.support.ui;

import cz.evrizo.mobile.smartcity.android.R;

/**
 * Get icon for category and string
 */
public class MenuIconResolver {

    /**
     * Category codes mostly step by ten. Unlisted codes such as 60 or 70 return 0 straight from
     * the default arm, with no name lookup.
     */
    public static int getIconForCategory(final int category) {

        // Each arm only picks a name and getIconForName does the matching, so a new category needs
        // a name that getIconForName already checks.
        return switch (category) {
            // For example, category 10 yields "monumentsIcon", which getIconForName resolves to
            // R.drawable.ic_pamatky.
            case 10 -> getIconForName("monumentsIcon");
            case 20 -> getIconForName("townSurroundingsIcon");
            case 30 -> getIconForName("defectReportingIcon");
            case 40 -> getIconForName("eventsIcon");
            case 50 -> getIconForName("municipalAuthorityContactPointsIcon");
            case 80 -> getIconForName("newsIcon");
            case 90 -> getIconForName("municipalAuthorityOfficialNoticeBoardIcon");
            case 100 -> getIconForName("municipalAuthorityPublicServicesIcon");
            case 110 -> getIconForName("municipalAuthorityDepartmentsIcon");
            case 120 -> getIconForName("publicToiletsIcon");
            case 130 -> getIconForName("wasteCollectionIcon");
            // Code 135 sits between 130 and 140: it gives "streetSweepingIcon" and therefore
            // R.drawable.ic_uklid_mesta.
            case 135 -> getIconForName("streetSweepingIcon");
            case 140 -> getIconForName("sortedWasteIcon");
            case 150 -> getIconForName("wasteRecyclingCentersIcon");
            case 160 -> getIconForName("parkingSitesIcon");
            case 170 -> getIconForName("towPoundsIcon");
            case 180 -> getIconForName("trafficRestrictionsIcon");
            // Codes 190 and 200 both map to "parkingZonesIcon", so they show the same icon.
            case 190 -> getIconForName("parkingZonesIcon");
            case 200 -> getIconForName("parkingZonesIcon");
            case 210 -> getIconForName("publicLibrariesIcon");
            case 220 -> getIconForName("theatresIcon");
            case 230 -> getIconForName("cinemasIcon");
            case 240 -> getIconForName("sportsVenuesIcon");
            case 250 -> getIconForName("tourismInformationCentersIcon");
            // Each string here must equal, ignoring case, a name checked in getIconForName, or the
            // category falls through to 0; "accomodationIcon" is matched exactly as spelled.
            case 260 -> getIconForName("accomodationIcon");
            case 270 -> getIconForName("eatingOutIcon");
            case 280 -> getIconForName("municipalEncyclopediaIcon");
            case 290 -> getIconForName("municipalPoliceIcon");
            case 300 -> getIconForName("policeIcon");
            case 310 -> getIconForName("emergencyMedicalAssistanceIcon");
            case 320 -> getIconForName("pharmaciesIcon");
            case 330 -> getIconForName("roadsideAssistanceIcon");
            case 340 -> getIconForName("findingOfficesIcon");
            case 350 -> getIconForName("festCelebrationsIcon");
            case 360 -> getIconForName("galeriesMuseumsIcon");
            // From here on the names lack the "Icon" suffix, but they still have to match the
            // strings in getIconForName letter for letter, though case may differ.
            case 370 -> getIconForName("actionAnnouncement");
            case 380 -> getIconForName("banksPostoffices");
            case 390 -> getIconForName("education");
            case 400 -> getIconForName("healthCarePharmacy");
            case 410 -> getIconForName("paidRestaurant");
            // Codes 415 and 260 resolve through different names to the same drawable,
            // R.drawable.ic_ubytovani.
            case 415 -> getIconForName("paidAccommodation");
            case 420 -> getIconForName("other");
            case 430 -> getIconForName("servicesAndCrafts");
            // Category 440 uses "shops", not "shopServices", and those two names resolve to
            // different drawables.
            case 440 -> getIconForName("shops");
            // 0 means no icon. Android never assigns 0 as a resource ID, so callers can test for
            // it.
            default -> 0;
        };

    }

    /**
     * @param name A icon name
     * @return ImageResource ID
     */
    public static int getIconForName(final String name) {
        // Every branch below assigns resId, so this starting value is never what the method
        // returns.
        int resId = R.drawable.ic_ubytovani;

        // Null or empty names return 0 before any comparison, so compareToIgnoreCase is never
        // called on null.
        if (name == null || name.length() == 0) {
            resId = 0;
        } else if (name.compareToIgnoreCase("importantContactsIcon") == 0) {
            resId = R.drawable.content_menu_table_ic_contacts;
        } else if (name.compareToIgnoreCase("tourismIcon") == 0) {
            resId = R.drawable.content_menu_table_ic_tourism;
        } else if (name.compareToIgnoreCase("cultureIcon") == 0) {
            resId = R.drawable.content_menu_table_ic_culture;
        } else if (name.compareToIgnoreCase("trafficIcon") == 0) {
            resId = R.drawable.content_menu_table_ic_transport;
        } else if (name.compareToIgnoreCase("municipalServicesIcon") == 0) {
            resId = R.drawable.content_menu_table_ic_services;
        } else if (name.compareToIgnoreCase("municipalAuthorityIcon") == 0) {
            resId = R.drawable.content_menu_table_ic_office;
        } else if (name.compareToIgnoreCase("eventsAndNewsIcon") == 0) {
            resId = R.drawable.content_menu_table_ic_news;
        } else if (name.compareToIgnoreCase("municipalEncyclopediaIcon") == 0) {
            resId = R.drawable.ic_encyklopedie_mesta;
        } else if (name.compareToIgnoreCase("tourismInformationCentersIcon") == 0) {
            resId = R.drawable.ic_informacni_centra;
        } else if (name.compareToIgnoreCase("monumentsIcon") == 0) {
            resId = R.drawable.ic_pamatky;
        } else if (name.compareToIgnoreCase("townSurroundingsIcon") == 0) {
            resId = R.drawable.ic_okoli_mesta;
        } else if (name.compareToIgnoreCase("accomodationIcon") == 0) {
            resId = R.drawable.ic_ubytovani;
        } else if (name.compareToIgnoreCase("eatingOutIcon") == 0) {
            resId = R.drawable.ic_stravovani;
        } else if (name.compareToIgnoreCase("eventsIcon") == 0) {
            resId = R.drawable.ic_akce;
        } else if (name.compareToIgnoreCase("newsIcon") == 0) {
            resId = R.drawable.ic_aktuality;
        } else if (name.compareToIgnoreCase("municipalAuthorityOfficialNoticeBoardIcon") == 0) {
            resId = R.drawable.ic_uredni_deska;
        } else if (name.compareToIgnoreCase("municipalAuthorityContactPointsIcon") == 0) {
            resId = R.drawable.ic_kontaktni_mista;
        } else if (name.compareToIgnoreCase("municipalAuthorityDepartmentsIcon") == 0) {
            resId = R.drawable.ic_odbory;
        } else if (name.compareToIgnoreCase("municipalAuthorityPublicServicesIcon") == 0) {
            resId = R.drawable.ic_zivotni_situace;
        } else if (name.compareToIgnoreCase("municipalAuthorityFormsIcon") == 0) {
            resId = R.drawable.ic_formulare;
        } else if (name.compareToIgnoreCase("defectReportingIcon") == 0) {
            resId = R.drawable.ic_hlaseni_zavad;
        } else if (name.compareToIgnoreCase("wasteManagementIcon") == 0) {
            resId = R.drawable.ic_likvidace_objektu;
        } else if (name.compareToIgnoreCase("streetSweepingIcon") == 0) {
            resId = R.drawable.ic_uklid_mesta;
        } else if (name.compareToIgnoreCase("publicToiletsIcon") == 0) {
            resId = R.drawable.ic_verejne_toalety;
        } else if (name.compareToIgnoreCase("trafficRestrictionsIcon") == 0) {
            resId = R.drawable.ic_dopravni_omezeni;
        } else if (name.compareToIgnoreCase("parkingSitesIcon") == 0) {
            resId = R.drawable.ic_parkovani;
        } else if (name.compareToIgnoreCase("towPoundsIcon") == 0) {
            resId = R.drawable.ic_seznam_odtahovych_parkovist;
        } else if (name.compareToIgnoreCase("publicLibrariesIcon") == 0) {
            resId = R.drawable.ic_knihovny;
        } else if (name.compareToIgnoreCase("theatresIcon") == 0) {
            resId = R.drawable.ic_divadla;
        } else if (name.compareToIgnoreCase("cinemasIcon") == 0) {
            resId = R.drawable.ic_kina;
        } else if (name.compareToIgnoreCase("sportsVenuesIcon") == 0) {
            resId = R.drawable.ic_sportoviste;
        } else if (name.compareToIgnoreCase("municipalPoliceIcon") == 0) {
            resId = R.drawable.ic_mestska_policie;
        } else if (name.compareToIgnoreCase("policeIcon") == 0) {
            resId = R.drawable.ic_policie_cr;
        } else if (name.compareToIgnoreCase("emergencyMedicalAssistanceIcon") == 0) {
            resId = R.drawable.ic_lekarska_pohotovost;
        } else if (name.compareToIgnoreCase("pharmaciesIcon") == 0) {
            resId = R.drawable.ic_lekarny;
        } else if (name.compareToIgnoreCase("roadsideAssistanceIcon") == 0) {
            resId = R.drawable.ic_asistencni_sluzby;
        } else if (name.compareToIgnoreCase("wasteCollectionIcon") == 0) {
            resId = R.drawable.ic_svoz_odpadu;
        } else if (name.compareToIgnoreCase("sortedWasteIcon") == 0) {
            resId = R.drawable.ic_kontejnery_na_trideny_odpad;
        } else if (name.compareToIgnoreCase("wasteRecyclingCentersIcon") == 0) {
            resId = R.drawable.ic_sberne_dvory;
        } else if (name.compareToIgnoreCase("iconPhone") == 0) {
            resId = R.drawable.content_ic_phone;
        } else if (name.compareToIgnoreCase("iconEmail") == 0) {
            resId = R.drawable.content_ic_email;
        } else if (name.compareToIgnoreCase("iconWeb") == 0) {
            resId = R.drawable.content_ic_web;
        } else if (name.compareToIgnoreCase("defectReportSubmitIcon") == 0) {
            resId = R.drawable.ic_hlaseni_zavad;
        } else if (name.compareToIgnoreCase("defectReportListIcon") == 0) {
            resId = R.drawable.ic_moje_hlaseni;
        } else if (name.compareToIgnoreCase("parkingIcon") == 0) {
            resId = R.drawable.ic_parkovani;
        } else if (name.compareToIgnoreCase("parkingZonesIcon") == 0) {
            resId = R.drawable.ic_parkovani;
        } else if (name.compareToIgnoreCase("findingOfficesIcon") == 0) {
            resId = R.drawable.ic_ztraty_a_nalezy;
        } else if (name.compareToIgnoreCase("globalDataIcon") == 0) {
            resId = R.drawable.actionbar_ic_settings;
        } else if (name.compareToIgnoreCase("festCelebrationsIcon") == 0) {
            resId = R.drawable.ic_festivaly_oslavy;
        } else if (name.compareToIgnoreCase("galeriesMuseumsIcon") == 0) {
            resId = R.drawable.ic_muzea_galerie;
        } else if (name.compareToIgnoreCase("ic_seznam_kontaktu") == 0) {
            resId = R.drawable.ic_seznam_kontaktu;
        } else if (name.compareToIgnoreCase("ic_seznam_oddeleni") == 0) {
            resId = R.drawable.ic_seznam_oddeleni;
        } else if (name.compareToIgnoreCase("shopServices") == 0) {
            resId = R.drawable.ic_obchody_sluzby;
        } else if (name.compareToIgnoreCase("other") == 0) {
            resId = R.drawable.ic_ostatni_oas;
        } else if (name.compareToIgnoreCase("actionAnnouncement") == 0) {
            resId = R.drawable.ic_akce_slevy;
        } else if (name.compareToIgnoreCase("education") == 0) {
            resId = R.drawable.ic_vzdelani;
        } else if (name.compareToIgnoreCase("banksPostoffices") == 0) {
            resId = R.drawable.ic_banky_posty;
        } else if (name.compareToIgnoreCase("servicesAndCrafts") == 0) {
            resId = R.drawable.ic_sluzby_remesla;
        } else if (name.compareToIgnoreCase("shops") == 0) {
            resId = R.drawable.ic_obchody;
        } else if (name.compareToIgnoreCase("healthCarePharmacy") == 0) {
            resId = R.drawable.ic_zdravi;
        } else if (name.compareToIgnoreCase("paidRestaurant") == 0) {
            resId = R.drawable.ic_stravovani;
        } else if (name.compareToIgnoreCase("paidAccommodation") == 0) {
            resId = R.drawable.ic_ubytovani;
        } else {
            // unknown icon name
            resId = 0;
        }

        // Returns the ID chosen above, or 0 for null, empty or unknown names.
        return resId;

    }
}
