/*
 * Describes one entry of an enterprise file listing, with its name, owner, size, type, parent
 * number, permission flags and labels. It is both a Parcelable, so it can pass between Android
 * components, and a greenDAO active entity. __setDaoSession links it to a DaoSession, after which
 * refresh, update, delete and getLabels work through that session's DAOs. Labels are loaded lazily
 * by id through LableModelDao and cached until resetLabels clears them. The DAO links are
 * transient and are not parceled, so an instance rebuilt from a Parcel stays detached until a
 * session is set again.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.cloudoffice.enterprise.file.db.DaoSession;
import com.nd.cloudoffice.enterprise.file.db.EnterPriseListModelDao;
import com.nd.cloudoffice.enterprise.file.db.LableModelDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class EnterPriseListModel implements Parcelable {

	private long id;
	private String name;
	private String addPersonName;
	private String ext;
	private Date addTime;
	private double totalSize;
	private int docCommType; // 文档类型
	private long parentNo;
	/**
	 * Null means the labels are not loaded yet; getLabels fills this from the database and
	 * resetLabels sets it back to null.
	 */
	private List<LableModel> labels;
	private String linkPath;
	private int isAttention;
	private int versionNo;
	private boolean admin;
	private boolean share;
	private boolean download;
	private boolean preview;
	private long shareId;
	private int priRange;
	private int isUpdate;
	private int isDel;
	private int isCommon;
	private int authFlag;
	/**
	 * Sets every scalar field but not labels, so getLabels still queries the database on first use
	 * once a session is attached.
	 */
	public EnterPriseListModel(long id, String name, String addPersonName,
			String ext, Date addTime, double totalSize, int docCommType,
			long parentNo, String linkPath, int isAttention, int versionNo,
			boolean admin, boolean share, boolean download, boolean preview,
			long shareId, int priRange, int isUpdate, int isDel, int isCommon,
			int authFlag) {
		super();
		this.id = id;
		this.name = name;
		this.addPersonName = addPersonName;
		this.ext = ext;
		this.addTime = addTime;
		this.totalSize = totalSize;
		this.docCommType = docCommType;
		this.parentNo = parentNo;
		this.linkPath = linkPath;
		this.isAttention = isAttention;
		this.versionNo = versionNo;
		this.admin = admin;
		this.share = share;
		this.download = download;
		this.preview = preview;
		this.shareId = shareId;
		this.priRange = priRange;
		this.isUpdate = isUpdate;
		this.isDel = isDel;
		this.isCommon = isCommon;
		this.authFlag = authFlag;
	}
	
	 public boolean isAdmin() {
	        return admin;
	    }

	    public void setAdmin(boolean admin) {
	        this.admin = admin;
	    }

	    public boolean isShare() {
	        return share;
	    }

	    public void setShare(boolean share) {
	        this.share = share;
	    }

	    public boolean isDownload() {
	        return download;
	    }

	    public void setDownload(boolean download) {
	        this.download = download;
	    }

	    public boolean isPreview() {
	        return preview;
	    }

	    public void setPreview(boolean preview) {
	        this.preview = preview;
	    }

	    public long getShareId() {
	        return shareId;
	    }

	    public void setShareId(long shareId) {
	        this.shareId = shareId;
	    }

	    public int getPriRange() {
	        return priRange;
	    }

	    public void setPriRange(int priRange) {
	        this.priRange = priRange;
	    }

	    public int getIsUpdate() {
	        return isUpdate;
	    }

	    public void setIsUpdate(int isUpdate) {
	        this.isUpdate = isUpdate;
	    }

	    public int getIsDel() {
	        return isDel;
	    }

	    public void setIsDel(int isDel) {
	        this.isDel = isDel;
	    }

	    public int getIsCommon() {
	        return isCommon;
	    }

	    public void setIsCommon(int isCommon) {
	        this.isCommon = isCommon;
	    }

	    public int getAuthFlag() {
	        return authFlag;
	    }

	    public void setAuthFlag(int authFlag) {
	        this.authFlag = authFlag;
	    }

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddPersonName() {
		return addPersonName;
	}

	public void setAddPersonName(String addPersonName) {
		this.addPersonName = addPersonName;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public double getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(double totalSize) {
		this.totalSize = totalSize;
	}

	public int getDocCommType() {
		return docCommType;
	}

	public void setDocCommType(int docCommType) {
		this.docCommType = docCommType;
	}

	public long getParentNo() {
		return parentNo;
	}

	public void setParentNo(long parentNo) {
		this.parentNo = parentNo;
	}


	public void setLabels(List<LableModel> labels) {
		this.labels = labels;
	}

	public String getLinkPath() {
		return linkPath;
	}

	public void setLinkPath(String linkPath) {
		this.linkPath = linkPath;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

	public int getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(int versionNo) {
		this.versionNo = versionNo;
	}

	public EnterPriseListModel() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * These return the same fields as isPreview, isDownload, isShare and isAdmin, so both accessor
	 * naming styles are available.
	 */
	public boolean getPreview() {
		return this.preview;
	}

	public boolean getDownload() {
		return this.download;
	}

	public boolean getShare() {
		return this.share;
	}

	public boolean getAdmin() {
		return this.admin;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the Parcel constructor exactly, because values are read back
		// by position, not by name.
		dest.writeLong(this.id);
		dest.writeString(this.name);
		dest.writeString(this.addPersonName);
		dest.writeString(this.ext);
		// -1 marks a null addTime, and reading turns it back into null.
		dest.writeLong(this.addTime != null ? this.addTime.getTime() : -1);
		dest.writeDouble(this.totalSize);
		dest.writeInt(this.docCommType);
		dest.writeLong(this.parentNo);
		// The raw labels field is written rather than getLabels(), so parceling never triggers a
		// database query and sends only what is cached.
		dest.writeTypedList(this.labels);
		dest.writeString(this.linkPath);
		dest.writeInt(this.isAttention);
		dest.writeInt(this.versionNo);
		// Booleans travel as one byte each, 1 for true and 0 for false; reading treats any
		// non-zero byte as true.
		dest.writeByte(this.admin ? (byte) 1 : (byte) 0);
		dest.writeByte(this.share ? (byte) 1 : (byte) 0);
		dest.writeByte(this.download ? (byte) 1 : (byte) 0);
		dest.writeByte(this.preview ? (byte) 1 : (byte) 0);
		dest.writeLong(this.shareId);
		dest.writeInt(this.priRange);
		dest.writeInt(this.isUpdate);
		dest.writeInt(this.isDel);
		dest.writeInt(this.isCommon);
		dest.writeInt(this.authFlag);
	}

	/** Reloads this entity's values from the database. */
	public void refresh() {
		// myDao is set only by __setDaoSession, so an entity built by a constructor or from a
		// Parcel throws here until a session is attached.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/** Writes this entity's values to the database. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	/** Removes this entity from the database. */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/**
	 * Reads the fields in the same order writeToParcel wrote them; daoSession and myDao are left
	 * null.
	 */
	protected EnterPriseListModel(Parcel in) {
		this.id = in.readLong();
		this.name = in.readString();
		this.addPersonName = in.readString();
		this.ext = in.readString();
		long tmpAddTime = in.readLong();
		this.addTime = tmpAddTime == -1 ? null : new Date(tmpAddTime);
		this.totalSize = in.readDouble();
		this.docCommType = in.readInt();
		this.parentNo = in.readLong();
		// Rebuilds labels with LableModel.CREATOR, which pairs with writeTypedList in
		// writeToParcel.
		this.labels = in.createTypedArrayList(LableModel.CREATOR);
		this.linkPath = in.readString();
		this.isAttention = in.readInt();
		this.versionNo = in.readInt();
		this.admin = in.readByte() != 0;
		this.share = in.readByte() != 0;
		this.download = in.readByte() != 0;
		this.preview = in.readByte() != 0;
		this.shareId = in.readLong();
		this.priRange = in.readInt();
		this.isUpdate = in.readInt();
		this.isDel = in.readInt();
		this.isCommon = in.readInt();
		this.authFlag = in.readInt();
	}

	public static final Creator<EnterPriseListModel> CREATOR = new Creator<EnterPriseListModel>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public EnterPriseListModel createFromParcel(Parcel source) {
			return new EnterPriseListModel(source);
		}

		@Override
		public EnterPriseListModel[] newArray(int size) {
			return new EnterPriseListModel[size];
		}
	};

	/**
	 * To-many relationship, resolved on first access (and after reset). Changes
	 * to to-many relations are not persisted, make changes to the target
	 * entity.
	 */
	public List<LableModel> getLabels() {
		// Only a null labels triggers loading; a cached list, even an empty one, is returned
		// without touching the database.
		if (labels == null) {
			final DaoSession daoSession = this.daoSession;
			// Without a session there is no DAO to query, so a detached entity with no cached
			// labels throws here.
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			LableModelDao targetDao = daoSession.getLableModelDao();
			List<LableModel> labelsNew = targetDao
					._queryEnterPriseListModel_Labels(id);
			// If two threads load at once, both run the query, but only the first result is stored
			// and every caller gets the stored list.
			synchronized (this) {
				if (labels == null) {
					labels = labelsNew;
				}
			}
		}
		return labels;
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a
	 * fresh result.
	 */
	public synchronized void resetLabels() {
		// Synchronized on this, the same lock getLabels uses when storing, so a reset cannot
		// interleave with storing a loaded list.
		labels = null;
	}

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient EnterPriseListModelDao myDao;

	/**
	 * called by internal mechanisms, do not call yourself.
	 */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Passing null clears both links, which detaches the entity, so refresh, update, delete
		// and an uncached getLabels then throw.
		myDao = daoSession != null ? daoSession.getEnterPriseListModelDao()
				: null;
	}
}
