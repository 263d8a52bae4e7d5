/*
 * Defines the SQLite database "EleResDistributeDataBase", version 1, and ties it to the
 * EleResDistributeDatabase class. Its constructor follows the same pattern as the other
 * definition: six model classes are first mapped to this definition in the shared holder, then
 * added to the models list, the table-name map and the adapter map. Each adapter receives the
 * holder and this definition. The other overrides return fixed settings: foreign keys off,
 * file-backed, no backup and no consistency checks.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.ele.res.distribute.sdk.db.EleResDistributeDatabase;
import com.nd.ele.res.distribute.sdk.module.CommentListVo;
import com.nd.ele.res.distribute.sdk.module.CommentListVo_Adapter;
import com.nd.ele.res.distribute.sdk.module.Commodity;
import com.nd.ele.res.distribute.sdk.module.Commodity_Adapter;
import com.nd.ele.res.distribute.sdk.module.PraiseListVo;
import com.nd.ele.res.distribute.sdk.module.PraiseListVo_Adapter;
import com.nd.ele.res.distribute.sdk.module.UserDownSource;
import com.nd.ele.res.distribute.sdk.module.UserDownSource_Adapter;
import com.nd.ele.res.distribute.sdk.module.UserSessionBackVo;
import com.nd.ele.res.distribute.sdk.module.UserSessionBackVo_Adapter;
import com.nd.ele.res.distribute.sdk.module.UserdataVo;
import com.nd.ele.res.distribute.sdk.module.UserdataVo_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class EleResDistributeDatabaseEleResDistributeDataBase_Database extends DatabaseDefinition
{
    /**
     * All six holder mappings come before any adapter is built, and a model left out of any of the
     * four registrations is missed by lookups through that path.
     */
    public EleResDistributeDatabaseEleResDistributeDataBase_Database(DatabaseHolder holder)
    {
        Class<CommentListVo> c0;

        c0 = CommentListVo.class;
        holder.putDatabaseForTable(c0, this);
        Class<UserDownSource> c1;

        c1 = UserDownSource.class;
        holder.putDatabaseForTable(c1, this);
        Class<UserSessionBackVo> c2;

        c2 = UserSessionBackVo.class;
        holder.putDatabaseForTable(c2, this);
        Class<UserdataVo> c3;

        c3 = UserdataVo.class;
        holder.putDatabaseForTable(c3, this);
        Class<Commodity> c4;

        c4 = Commodity.class;
        holder.putDatabaseForTable(c4, this);
        Class<PraiseListVo> c5;

        c5 = PraiseListVo.class;
        holder.putDatabaseForTable(c5, this);

        this.models.add(CommentListVo.class);
        this.modelTableNames.put("CommentListVo", CommentListVo.class);
        this.modelAdapters.put(CommentListVo.class, new CommentListVo_Adapter(holder, this));

        this.models.add(UserDownSource.class);
        this.modelTableNames.put("UserDownSource", UserDownSource.class);
        this.modelAdapters.put(UserDownSource.class, new UserDownSource_Adapter(holder, this));

        this.models.add(UserSessionBackVo.class);
        this.modelTableNames.put("UserSessionBackVo", UserSessionBackVo.class);
        this.modelAdapters.put(UserSessionBackVo.class, new UserSessionBackVo_Adapter(holder, this));

        this.models.add(UserdataVo.class);
        this.modelTableNames.put("UserdataVo", UserdataVo.class);
        this.modelAdapters.put(UserdataVo.class, new UserdataVo_Adapter(holder, this));

        this.models.add(Commodity.class);
        // Commodity alone is registered under the lowercase key "commodity", while the other five
        // use the exact class name, so a lookup by "Commodity" finds nothing.
        this.modelTableNames.put("commodity", Commodity.class);
        this.modelAdapters.put(Commodity.class, new Commodity_Adapter(holder, this));

        this.models.add(PraiseListVo.class);
        this.modelTableNames.put("PraiseListVo", PraiseListVo.class);
        // PraiseListVo is the last of the six models; a new model needs a holder call above plus
        // three matching lines like these.
        this.modelAdapters.put(PraiseListVo.class, new PraiseListVo_Adapter(holder, this));

        // Boolean.FALSE unboxes to false, so this print never runs and only keeps a reference to
        // Hack.class.
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class getAssociatedDatabaseClassFile()
    {
        // Links this definition to EleResDistributeDatabase, the class that stands for this
        // database elsewhere.
        return EleResDistributeDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported()
    {
        // Returning false leaves foreign-key enforcement off here as well.
        return false;
    }

    @Override
    public final boolean isInMemory()
    {
        // The database is kept in a file rather than in memory, so its rows remain after the
        // process ends.
        return false;
    }

    @Override
    public final boolean backupEnabled()
    {
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled()
    {
        return false;
    }

    @Override
    public final int getDatabaseVersion()
    {
        // Version 1 is the starting schema; a later table change needs this number raised before
        // existing files are upgraded.
        return 1;
    }

    @Override
    public final String getDatabaseName()
    {
        // The database is stored under this name, which differs in case and wording from the
        // linked class name.
        return "EleResDistributeDataBase";
    }
}
