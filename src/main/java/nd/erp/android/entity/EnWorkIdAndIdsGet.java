/*
 * Holds a list of pairs, each joining a person code with a long Uid; the list and its elements
 * start null or 0.
 */
package nd.erp.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 工号与 UC 编号的对照 (ToDoList/GetPersons).
 */
public class EnWorkIdAndIdsGet implements Serializable {
	private List<WordIdAndId> WorkIdAndUid;

	public List<WordIdAndId> getWorkIdAndUid() {
		return WorkIdAndUid;
	}

	public void setWorkIdAndUid(List<WordIdAndId> workIdAndUid) {
		WorkIdAndUid = workIdAndUid;
	}

	/**
	 * The nested pair type, named WordIdAndId.
	 */
	public static class WordIdAndId implements Serializable {
		private String sPersonCode;
		/**
		 * A long, unlike the string person code.
		 */
		private long Uid;

		public String getsPersonCode() {
			return sPersonCode;
		}

		public void setsPersonCode(String sPersonCode) {
			this.sPersonCode = sPersonCode;
		}

		public long getUid() {
			return Uid;
		}

		public void setUid(long uid) {
			Uid = uid;
		}
	}
}
