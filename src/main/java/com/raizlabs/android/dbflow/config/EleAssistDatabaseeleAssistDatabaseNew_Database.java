/*
 * Defines the SQLite database "eleAssistDatabaseNew", version 6, and ties it to the
 * EleAssistDatabase class. The constructor does all the setup: it maps eleven model classes to
 * this definition in the shared DatabaseHolder, then fills the inherited models list, the
 * table-name map and the adapter map. Each adapter is given the same holder and this definition.
 * The remaining overrides return fixed settings: no foreign keys, file-backed rather than in
 * memory, no backup and no consistency checks. All four registrations are complete once the
 * constructor returns, so nothing else has to be called before the maps are read.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.eleassist.component.db.EleAssistDatabase;
import com.nd.hy.android.elearning.eleassist.component.module.AppIndexSettingListVo;
import com.nd.hy.android.elearning.eleassist.component.module.AppIndexSettingListVo_Adapter;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionsListVo;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionsListVo_Adapter;
import com.nd.hy.android.elearning.eleassist.component.module.ClassProjectsSettingsVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassProjectsSettingsVo_Adapter;
import com.nd.hy.android.elearning.eleassist.component.module.StudentClassVo;
import com.nd.hy.android.elearning.eleassist.component.module.StudentClassVo_Adapter;
import com.nd.hy.android.elearning.eleassist.component.module.ClassListNewVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassListNewVo_Adapter;
import com.nd.hy.android.elearning.eleassist.component.module.ClassListVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassListVo_Adapter;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailList;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailList_Adapter;
import com.nd.hy.android.elearning.eleassist.component.module.PageResultStudentSimpleVo;
import com.nd.hy.android.elearning.eleassist.component.module.PageResultStudentSimpleVo_Adapter;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2_Adapter;
import com.nd.hy.android.elearning.eleassist.component.module.StudyTaskInfo;
import com.nd.hy.android.elearning.eleassist.component.module.StudyTaskInfoVo;
import com.nd.hy.android.elearning.eleassist.component.module.StudyTaskInfoVo_Adapter;
import com.nd.hy.android.elearning.eleassist.component.module.StudyTaskInfo_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class EleAssistDatabaseeleAssistDatabaseNew_Database extends DatabaseDefinition
{
    /**
     * Registers eleven model classes. Each is first mapped in the holder to this definition, then
     * added with its table name and adapter. A class must appear in all four steps, or a lookup by
     * class or by table name misses it.
     */
    public EleAssistDatabaseeleAssistDatabaseNew_Database(DatabaseHolder holder)
    {
        // The first seven classes go through typed locals c0 to c6 and the last four are passed
        // directly; both forms make the same putDatabaseForTable call, so either may be used when
        // adding a model.
        Class<StudyTaskInfoVo> c0;

        c0 = StudyTaskInfoVo.class;
        holder.putDatabaseForTable(c0, this);
        Class<RoleRelationInfoVoV2> c1;

        c1 = RoleRelationInfoVoV2.class;
        holder.putDatabaseForTable(c1, this);
        Class<ClassListVo> c2;

        c2 = ClassListVo.class;
        holder.putDatabaseForTable(c2, this);
        Class<StudyTaskInfo> c3;

        c3 = StudyTaskInfo.class;
        holder.putDatabaseForTable(c3, this);
        Class<ClassListNewVo> c4;

        c4 = ClassListNewVo.class;
        holder.putDatabaseForTable(c4, this);
        Class<PageResultStudentSimpleVo> c5;

        c5 = PageResultStudentSimpleVo.class;
        holder.putDatabaseForTable(c5, this);
        Class<GuardianDetailList> c6;

        c6 = GuardianDetailList.class;
        holder.putDatabaseForTable(c6, this);
        // From here on the class literals are passed straight to the holder, which has the same
        // effect as the local-variable form above.
        holder.putDatabaseForTable(AppIndexSettingListVo.class, this);
        holder.putDatabaseForTable(ChannelSectionsListVo.class, this);
        holder.putDatabaseForTable(ClassProjectsSettingsVo.class, this);
        holder.putDatabaseForTable(StudentClassVo.class, this);

        // Every holder mapping above finishes before the first adapter is built here, so the
        // holder already knows all eleven classes when each adapter receives it.
        this.models.add(StudyTaskInfoVo.class);
        // Each key in this file is the model's simple class name, so a lookup by the string
        // "StudyTaskInfoVo" returns StudyTaskInfoVo.class; a new model needs its own name key that
        // matches in this way.
        this.modelTableNames.put("StudyTaskInfoVo", StudyTaskInfoVo.class);
        // Each model gets a new adapter that receives both the holder and this definition; the map
        // is keyed by class, so a second put for the same class would replace the first adapter.
        this.modelAdapters.put(StudyTaskInfoVo.class, new StudyTaskInfoVo_Adapter(holder, this));

        this.models.add(RoleRelationInfoVoV2.class);
        this.modelTableNames.put("RoleRelationInfoVoV2", RoleRelationInfoVoV2.class);
        this.modelAdapters.put(RoleRelationInfoVoV2.class, new RoleRelationInfoVoV2_Adapter(holder, this));

        this.models.add(ClassListVo.class);
        this.modelTableNames.put("ClassListVo", ClassListVo.class);
        this.modelAdapters.put(ClassListVo.class, new ClassListVo_Adapter(holder, this));

        this.models.add(StudyTaskInfo.class);
        this.modelTableNames.put("StudyTaskInfo", StudyTaskInfo.class);
        this.modelAdapters.put(StudyTaskInfo.class, new StudyTaskInfo_Adapter(holder, this));

        this.models.add(ClassListNewVo.class);
        this.modelTableNames.put("ClassListNewVo", ClassListNewVo.class);
        this.modelAdapters.put(ClassListNewVo.class, new ClassListNewVo_Adapter(holder, this));

        this.models.add(PageResultStudentSimpleVo.class);
        this.modelTableNames.put("PageResultStudentSimpleVo", PageResultStudentSimpleVo.class);
        this.modelAdapters.put(PageResultStudentSimpleVo.class, new PageResultStudentSimpleVo_Adapter(holder, this));

        this.models.add(GuardianDetailList.class);
        this.modelTableNames.put("GuardianDetailList", GuardianDetailList.class);
        this.modelAdapters.put(GuardianDetailList.class, new GuardianDetailList_Adapter(holder, this));

        this.models.add(AppIndexSettingListVo.class);
        this.modelTableNames.put("AppIndexSettingListVo", AppIndexSettingListVo.class);
        this.modelAdapters.put(AppIndexSettingListVo.class, new AppIndexSettingListVo_Adapter(holder, this));

        this.models.add(ChannelSectionsListVo.class);
        this.modelTableNames.put("ChannelSectionsListVo", ChannelSectionsListVo.class);
        this.modelAdapters.put(ChannelSectionsListVo.class, new ChannelSectionsListVo_Adapter(holder, this));

        this.models.add(ClassProjectsSettingsVo.class);
        this.modelTableNames.put("ClassProjectsSettingsVo", ClassProjectsSettingsVo.class);
        this.modelAdapters.put(ClassProjectsSettingsVo.class, new ClassProjectsSettingsVo_Adapter(holder, this));

        this.models.add(StudentClassVo.class);
        this.modelTableNames.put("StudentClassVo", StudentClassVo.class);
        this.modelAdapters.put(StudentClassVo.class, new StudentClassVo_Adapter(holder, this));

        // Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a
        // compile-time reference to Hack.class.
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class getAssociatedDatabaseClassFile()
    {
        // Links this definition to EleAssistDatabase, the class that stands for this database
        // elsewhere in the program.
        return EleAssistDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported()
    {
        // Returning false leaves foreign-key enforcement off for this database.
        return false;
    }

    @Override
    public final boolean isInMemory()
    {
        // False means the data lives in a file named by getDatabaseName, so it survives between
        // sessions.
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
        // No consistency check is requested when the database is opened.
        return false;
    }

    @Override
    public final int getDatabaseVersion()
    {
        // The stored schema version is compared with this number; a change to any of the eleven
        // tables needs a higher value, or an existing install keeps its old schema.
        return 6;
    }

    @Override
    public final String getDatabaseName()
    {
        // This string, not the name of the linked class, is the name the database is stored under.
        return "eleAssistDatabaseNew";
    }
}
