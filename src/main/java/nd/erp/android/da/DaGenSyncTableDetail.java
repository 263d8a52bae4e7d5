/*
 * Reads rows of TM_SyncTableDetail through the shared BizDatabaseHelper and turns them into
 * EnSyncTableDetail entities. GetModelList is the general query, and GetModelByCode narrows it to
 * a single AutoCode.
 */
package nd.erp.android.da;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnSyncTableDetail;

/**
 *  数据访问类:TM_SyncTableDetail
 */
public class DaGenSyncTableDetail
{
	BizDatabaseHelper db;

	public DaGenSyncTableDetail(){
        db = BizDatabaseHelper.getInstance();
	}
	/**
	 * strWhere is pasted into the SQL after "where", and its ? placeholders are bound in order
	 * from selectionArgs. No matching rows give an empty list. A failure partway through is
	 * printed and returns the rows read so far. The cursor is always closed.
	 */
	public List<EnSyncTableDetail> GetModelList(String strWhere, String[] selectionArgs)
	{
		String sqlStr = "select AutoCode,ColumnName,IsPrimaryKey,lTableNameCode,sForeignTableCode,sForeignColumnName,IsIdentity" +
			" from TM_SyncTableDetail " +
			" where " + strWhere;
		Cursor c = null;
		List<EnSyncTableDetail> enSyncTableDetails = new ArrayList<EnSyncTableDetail>();
		EnSyncTableDetail enSyncTableDetail;

		try
        {
            c = db.query(sqlStr,selectionArgs);
            if (c != null)

            {
                if (c.getCount() > 0)
                {
                    while (c.moveToNext())
                    {
                        enSyncTableDetail = new EnSyncTableDetail();
                        enSyncTableDetail.setAutoCode(c.getInt(c.getColumnIndex("AutoCode")));
                        enSyncTableDetail.setColumnName(c.getString(c.getColumnIndex("ColumnName")));
                        enSyncTableDetail.setIsPrimaryKey(c.getInt(c.getColumnIndex("IsPrimaryKey")));
                        enSyncTableDetail.setlTableNameCode(c.getInt(c.getColumnIndex("lTableNameCode")));
                        enSyncTableDetail.setsForeignTableCode(c.getString(c.getColumnIndex("sForeignTableCode")));
                        enSyncTableDetail.setsForeignColumnName(c.getString(c.getColumnIndex("sForeignColumnName")));
                        // The flag columns IsPrimaryKey and IsIdentity are read as ints, not
                        // booleans.
                        enSyncTableDetail.setIsIdentity(c.getInt(c.getColumnIndex("IsIdentity")));
                        enSyncTableDetails.add(enSyncTableDetail);
                        enSyncTableDetail = null;
                    }
                }
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }finally{
            if (c != null){
                c.close();
            }
        }
		return enSyncTableDetails;
	}

    public EnSyncTableDetail GetModelByCode(int AutoCode)
    {
        List<EnSyncTableDetail> list = GetModelList(" AutoCode=? ", new String[]{String.valueOf(AutoCode)});
        // The caller must know the row exists: with no match, get(0) throws
        // IndexOutOfBoundsException. With duplicate matches, only the first row is returned.
        return list.get(0);
    }
}
