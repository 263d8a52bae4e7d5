/*
 * Declares the remote to-do operations a client calls: searching task lists, uploading
 * attachments, creating, editing and assigning tasks, and moving a task through actions such as
 * end, stop, rework, feedback, urge, delay and reject. Most actions take the task code as a String
 * and return an EnResponse, while creation and allotment return a PostTaskResult. The
 * EnUploadResult values that fileUpload returns have the same type as the upload lists taken by
 * addToDoTask, editTask, taskAllotSave, feedbackTask and taskMsg.
 */
package com.nd.erp.todo.service.api;

import com.nd.erp.todo.entity.EnNeedXm;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.entity.UploadServer;
import com.nd.erp.todo.view.AttachmentManager;

import java.util.Date;
import java.util.List;

public interface ITodoApi {
	 /**
	  * Start and end times are passed as strings here, unlike editTask and taskAllotSave, which
	  * take Date values.
	  */
	 List<EnPeopleOrder> searchToDo(int index, int count, String orderId,
									String startTime, String endTime, int flag);

	 EnNeedXm beNeedXM();

	 EnUploadResult fileUpload(AttachmentManager.Attachment att, AttachmentManager.AttachmentUploadListener listener);

	 /**
	  * Receivers and cc are lists of ids here, while editTask takes cc as a single string.
	  */
	 PostTaskResult addToDoTask(String title, String content, String userid,
								 List<String> receiverList, List<String> cc, String time,
								 String extratime, List<EnUploadResult> listUpload, String priority,
								 String needxm, String xmid, boolean fixFlag);

	 EnResponse editTask(EnPeopleOrder entity, String title, String content, String userid, Date date,
						  String priority, List<String> receiverList, String cc, String time,
						  List<EnUploadResult> listUpload);

	 @Deprecated
	 EnResponse orderModifySave(String time, String title, Date date,
								 String priority, String content, String cc, String fixTime,
								 boolean force);

	 EnResponse affirmTask(String affirm, String orderId, boolean flag, String fixTime);

	 List<EnPeopleOrder> getEndTodo(int page, int size, String sort, int isday);

	 PostTaskResult taskAllotSave(String title, long todo_code, String content,
								   Date endTime, String priority, List<EnUploadResult> moduleUrlList,
								   List<String> list_ReceiverID, List<String> list_CCID, String remark);

	 List<EnPeopleOrder> getTaskChildTasks(String code, String userID);

	 /**
	  * Only this method declares a checked exception, so callers must handle or rethrow Exception.
	  */
	 UploadServer GetUploadServerInfo(String moduleName) throws Exception;

	 List<OftenPerson> getOftenSource();

	 List<OftenPerson> getOftenReceiver();

	 EnResponse endTask(String currentToDoTaskCode, String reason);

	 EnResponse stopTask(String currentToDoTaskCode, String fixTime, String reason);

	 EnResponse reworkTask(String currentToDoTaskCode, String affirm, String reason);

	 EnResponse feedbackTask(String currentToDoTaskCode, String affirm,
							  int currentProgressValue, String reason, List<EnUploadResult> list);

	 EnResponse urgeTask(String currentToDoTaskCode, String affirm, String reason);

	 EnResponse applyDelayTask(String currentToDoTaskCode,
								String isCheckedStick, String affirm, String editable);

	 EnResponse taskMsg(String currentToDoTaskCode, String affirm, String reason, List<EnUploadResult> list);

	 EnTaskDetail getTaskDetail(String currentToDoTaskCode);

	 List<EnTaskReason> getTaskReason(String currentToDoTaskCode,
									   String affirm, int reasonTypeCode);

	 EnResponse acceptReworkTask(String currentToDoTaskCode, String reason);

	 EnResponse rejectTask(String currentToDoTaskCode, String delayId, String affirm);

	 EnResponse acceptDelayTask(String currentToDoTaskCode, String orderId, String reason);

	 EnResponse rejectDelayTask(String currentToDoTaskCode, String orderId, String reason);

	 /**
	  * Holidays come back as strings, not dates, for the range between the two Date bounds.
	  */
	 List<String> getHolidayList(Date startDate, Date endDate);

	 List<String> getUrgeQuickMemo(String code);

	 boolean getToDoList_HasSubordinates(String targetId);

	 EnPeopleFeedback getCurFeedback(String currentToDoTaskCode);
}
