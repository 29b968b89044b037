/*
 * Names the columns of the satellite table, one string constant each, and gathers all nine into
 * SAT_PROJECTION for queries. BaseColumns adds the standard _ID and _COUNT names, but neither is
 * in the projection.
 */
package com.fenvofen.spark2.db.columns;

import android.provider.BaseColumns;

public class DbSateColumn implements BaseColumns
{
  public static final String SAT_SATNO_FIELD   = "sat_no";

  public static final String SAT_INDEX_FIELD   = "sat_index";

  public static final String SAT_LONGITUTE_FIELD  = "sat_longitute";

  public static final String SAT_TYPE_FIELD = "sat_type";

  public static final String SAT_TYPEINDEX_FIELD  = "sat_type_index";

  public static final String SAT_SATNAME_FIELD = "sat_name";

  public static final String SAT_SORTINDEX_FIELD  = "sat_sort_index";
  
  public static final String SAT_SORTINDEX_2_FIELD  = "sat_sort_index_2";

  public static final String SAT_SORTINDEX_3_FIELD  = "sat_sort_index_3";

  /**
   * Cursor column indexes follow this order, from sat_no at 0 to sat_sort_index_3 at 8. It is the
   * same order as the fields of YWDBL_SatInfo_T, so reordering it shifts every index read by
   * position.
   */
  public static final String[] SAT_PROJECTION = {
                                                  SAT_SATNO_FIELD,
                                                  SAT_INDEX_FIELD,
                                                  SAT_LONGITUTE_FIELD,
                                                  SAT_TYPE_FIELD,
                                                  SAT_TYPEINDEX_FIELD,
                                                  SAT_SATNAME_FIELD,
                                                  SAT_SORTINDEX_FIELD,
                                                  SAT_SORTINDEX_2_FIELD,
                                                  SAT_SORTINDEX_3_FIELD
                                                };
}
