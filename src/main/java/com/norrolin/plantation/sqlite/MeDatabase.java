/*
 * Holds the table names, column names and CREATE TABLE text for the app's local SQLite database.
 * Each nested class covers one table: its constants name the table and its columns, and its
 * createTable builds the statement from those same constants. Renaming a constant therefore
 * changes both the schema and every query that uses it. Columns typed number get SQLite numeric
 * affinity, text columns keep text, and real columns hold floating point values. The marker table
 * is the only one that refers to another table, linking markers to a plantation form.
 */
package com.norrolin.plantation.sqlite;

/**
 * Table names, column names and CREATE statements for the local SQLite file.
 */
public class MeDatabase {

    /**
     * File name and schema version, which MeReceiverNetworkFound passes together to MyHelper when
     * it opens the database.
     */
    public static final String DATABASE_NAME = "plantation.sqlite";
    public static final int DATABASE_VERSION = 1;

    /**
     * A two-column lookup table that pairs a numeric code with a text label.
     */
    public static class MeTableCaneType {

        public static final String TABLE_CANE_TYPE = "cane_type_table";

        public static final String COL_CANE_TYPE_CODE = "cane_type_code";
        public static final String COL_CANE_TYPE_CATEGORY = "cane_type_category";

        /**
         * The statement has no primary key or other constraint, so duplicate codes are stored as
         * separate rows.
         */
        public static String createTable() {
            String query = "create table "
                    + TABLE_CANE_TYPE + " ("
                    + COL_CANE_TYPE_CODE + " number , "
                    + COL_CANE_TYPE_CATEGORY + " text )";

            return query;
        }

    }

    /**
     * Same code-and-text shape as MeTableCaneType.
     */
    public static class MeTableCaneVarieties {

        public static final String TABLE_CANE_VARIETIES = "cane_varities_table";

        public static final String COL_CANE_VARIETY_CODE = "cane_variety_code";
        public static final String COL_CANE_VARIETY = "cane_variety";

        public static String createTable() {
            String query = "create table "
                    + TABLE_CANE_VARIETIES + " ("
                    + COL_CANE_VARIETY_CODE + " number , "
                    + COL_CANE_VARIETY + " text )";

            return query;
        }

    }

    /**
     * Same code-and-text shape as MeTableCaneType, with a text description beside each numeric
     * code.
     */
    public static class MeTableIrrigationCode{

        public static final String TABLE_IRRIGATION_CODE = "irrigation_code_table";

        public static final String COL_IRRIGATION_CODE = "irrigation_code";
        public static final String COL_IRRIGATION_DISCRIPTION = "irrigation_discription";

        public static String createTable(){

            String query = "create table "
                    + TABLE_IRRIGATION_CODE + " ("
                    + COL_IRRIGATION_CODE + " number , "
                    + COL_IRRIGATION_DISCRIPTION + " text )";

            return query;
        }

    }

    /**
     * Same code-and-text shape as MeTableCaneType.
     */
    public static class MeTablePlantationType{

        public static final String TABLE_PLANTATION_TYPE = "plantation_type_table";

        public static final String COL_PLANTATION_TYPE_CODE = "plantation_type_code";
        public static final String COL_PLANTATION_TYPE = "plantation_type";

        public static String createTable(){

            String query = "create table " + TABLE_PLANTATION_TYPE + " ("
                                    + COL_PLANTATION_TYPE_CODE + " number , "
                                    + COL_PLANTATION_TYPE + " text )";

            return query;
        }
    }

    /**
     * Grower rows hold the village as a name string, not a village code, so they cannot be joined
     * to the village table by code.
     */
    public static class MeTableGrower{

        public static final String TABLE_GROWER = "grower_table";

        public static final String COL_GROWER_CODE = "grower_code";
        public static final String COL_GROWER_NAME = "grower_name";
		public static final String COL_GROWER_NAME_E = "grower_name_e";
		
        public static final String COL_VILLAGE_NAME = "village_name";
        public static final String COL_GROWER_TYPE= "grower_type";
        public static final String COL_BANK_NAME = "bank_name";
        public static final String COL_GROWER_ACCNO ="acc_no";
        

        /**
         * Only grower_code is numeric. Every other column, including acc_no, is text, so leading
         * zeros in those values are kept.
         */
        public static String createTable(){

            String query = "create table "+TABLE_GROWER+" ("
                            + COL_GROWER_CODE + " number , "
                            + COL_GROWER_NAME + " text ,"
							+ COL_GROWER_NAME_E + " text ,"
                            + COL_VILLAGE_NAME + " text,"
                            + COL_GROWER_TYPE   + " text,"
                            + COL_BANK_NAME + " text,"
                            + COL_GROWER_ACCNO + " text)";

            return query;
        }
    }

    /**
     * Read and written by MeDaoVillageDetails, which queries by village_code and reads it back
     * with getLong.
     */
    public static class MeTableVillage {

        public static final String TABLE_VILLAGE = "village_table";

        public static final String COL_VILLAGE_CODE = "village_code";
        public static final String COL_VILLAGE_TABLE_VILLAGE_NAME = "village_table_village_name";

        /**
         * village_code has numeric affinity, so a code given as the text "42" is stored as the
         * integer 42, which getLong then reads back.
         */
        public static String createTable() {
            String query = "create table "
                    + TABLE_VILLAGE + " ("
                    + COL_VILLAGE_CODE + " number , "
                    + COL_VILLAGE_TABLE_VILLAGE_NAME + " text )";

            return query;
        }
    }

    /**
     * Same code-and-text shape as MeTableCaneType.
     */
    public static class MeTableRemark {

        public static final String TABLE_REMARKS = "plantation_remark_table";

        public static final String COL_REMARK_CODE = "remark_code";
        public static final String COL_REMARK = "remark";

        public static String createTable() {
            String query = "create table "
                    + TABLE_REMARKS + " ("
                    + COL_REMARK_CODE + " number , "
                    + COL_REMARK + " text )";

            return query;
        }
    }

    /**
     * One row per plantation form. The village, cane type, cane variety, irrigation source and
     * plantation type codes are numeric. The grower code, date strings, area fields and
     * COL_PLANTATION_SURVE_NO are text.
     */
    public static class MeTablePlantationForm {

        /**
         * This table string differs from MeTableRemark's plantation_remark_table, so the two
         * tables are separate.
         */
        public static final String TABLE_PLANTATION_FORM = "remark_table";

        public static final String COL_PLANTATION_FORM_NO = "plantation_form_no";
        public static final String COL_PLANTATION_DATE = "plantation_form_date";
        public static final String COL_PLANTATION_MOBILE_NO = "plantation_mobile_no";

        public static final String COL_PLANTATION_GROWER_CODE = "plantation_grower_code";
        public static final String COL_PLANTATION_VILLAGE_CODE = "plantation_village_code";
        public static final String COL_PLANTATION_CANE_TYPE_CODE = "plantation_cane_type";

        public static final String COL_PLANTATION_CANE_VARIETY_CODE = "plantation_cane_variety_code";
        public static final String COL_PLANTATION_IRRIGATION_SOURCE_CODE = "plantation_irrigation_source_code";
        public static final String COL_PLANTATION_TYPE_CODE = "plantation_type_code";

        public static final String COL_PLANTATION_IS_DRIP = "plantation_is_drip";
        public static final String COL_PLANTATION_SURVE_NO = "plantation_surve_no";
        public static final String COL_CALCULATED_AREA = "calculated_area";

        public static final String COL_PLANTATION_AREA = "plantation_area";
        public static final String COL_PLANTATION_DISTANCE = "plantation_distance";
        public static final String COL_PLANTATION_REMARK = "plantation_remark";

        public static final String COL_PLANTATION_PATH_SNAP_SHOT_LOCATION = "plantation_path_snap_shot_lacation";
        public static final String COL_PLANTATION_ENTRY_DATE_TIME = "plantation_entry_date_time";
        public static final String COL_PLANTATION_USER_DETAILS = "plantation_user_details";

        public static final String COL_PLANTATION_LAT = "plantation_lat";
        public static final String COL_PLANTATION_LOG = "plantation_log";
        /**
         * The constant's name and its column string differ. The column in the file is
         * plantation_is_upload.
         */
        public static final String COL_PLANTATION_UPLOAD_TIMEMILLIS = "plantation_is_upload";


        public static String createTable() {
            // plantation_form_no is INTEGER PRIMARY KEY AUTOINCREMENT. SQLite assigns it on insert
            // as an alias of the rowid and never reuses a number, even after the highest row is
            // deleted.
            String query = "create table "
                    + TABLE_PLANTATION_FORM + " ("
                    + COL_PLANTATION_FORM_NO + " INTEGER PRIMARY KEY autoincrement,"
                    + COL_PLANTATION_DATE + " text,"
                    + COL_PLANTATION_MOBILE_NO + " text,"
                    + COL_PLANTATION_GROWER_CODE + " text,"
                    + COL_PLANTATION_VILLAGE_CODE + " number,"
                    + COL_PLANTATION_CANE_TYPE_CODE + " number,"
                    + COL_PLANTATION_CANE_VARIETY_CODE + " number,"
                    + COL_PLANTATION_IRRIGATION_SOURCE_CODE + " number,"
                    + COL_PLANTATION_TYPE_CODE + " number,"
                    + COL_PLANTATION_IS_DRIP + " number,"
                    + COL_PLANTATION_SURVE_NO + " text,"
                    + COL_CALCULATED_AREA + " text,"
                    + COL_PLANTATION_AREA + " text,"
                    + COL_PLANTATION_DISTANCE + " number,"
                    + COL_PLANTATION_REMARK + " text,"
                    + COL_PLANTATION_PATH_SNAP_SHOT_LOCATION + " text,"
                    + COL_PLANTATION_ENTRY_DATE_TIME + " text,"
                    + COL_PLANTATION_USER_DETAILS + " text,"
                    + COL_PLANTATION_LAT + " number,"
                    + COL_PLANTATION_LOG + " number,"
                    + COL_PLANTATION_UPLOAD_TIMEMILLIS + " number"
                    + ")";

            return query;
        }
    }

    /**
     * Each row is one latitude and longitude pair, tied to a plantation form by marker_form_id.
     */
    public static class MeTableMEMarker {

        public static final String TABLE_MARKER = "marker_table";

        public static final String COL_MARKER_LAT = "marker_lat";
        public static final String COL_MARKER_LNG = "marker_lng";
        public static final String COL_MARKER_FORM_ID = "marker_form_id";

        /**
         * The foreign key points at plantation_form_no. ON DELETE CASCADE removes a form's marker
         * rows when that form row is deleted, provided SQLite foreign key enforcement is on for
         * the connection.
         */
        public static String createTable() {
            String query = "create table "
                    + TABLE_MARKER + " ("
                    + COL_MARKER_LAT + " real,"
                    + COL_MARKER_LNG + " real,"
                    + COL_MARKER_FORM_ID + " integer, foreign key (" + COL_MARKER_FORM_ID + ") "
                    + " references " + MeTablePlantationForm.TABLE_PLANTATION_FORM + " ( " + MeTablePlantationForm.COL_PLANTATION_FORM_NO + " )"
                    + " on delete cascade"
                    + " )";

            return query;

        }

	}

}
