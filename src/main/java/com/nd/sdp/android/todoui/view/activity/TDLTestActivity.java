/*
 * A debug screen whose buttons each make one call into the to-do SDK and write the result to the
 * log instead of the UI. Most handlers get an Observable from TDLManager, the current TDLUser or a
 * TDLMyCreateTask, subscribe to it on the io scheduler, and log what the Subscriber receives. The
 * only state the handlers share is lSeqID: the create buttons store the sequence id of each task
 * they get back, and the per-task buttons build a bare TDLMyCreateTask around that id. To act on a
 * newly created task, press add_task and wait for its log line before pressing the other task
 * buttons; otherwise they use the initial id. The user config, agent and client buttons do nothing
 * when there is no current user.
 */
package com.nd.sdp.android.todoui.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.dao.TDLDaoFactory;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStar;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todosdk.params.CreateTaskParams;
import com.nd.sdp.android.todosdk.params.ModifyConfigParams;
import com.nd.sdp.android.todosdk.params.ModifyMyTaskParams;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.android.todosdk.role.TDLUser;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.android.todoui.R;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every id passed to findViewById in onCreate must exist in R.layout.test_activity. A null view
 * would make the following setOnClickListener call throw and stop onCreate partway.
 */
public class TDLTestActivity extends TDLBaseActivity {
    public static final String TAG = "TDLTestActivity";
    /**
     * These Button fields are assigned and given listeners only in onCreate. The other buttons are
     * held in local variables because nothing outside their own setup touches them.
     */
    private Button btnGetDbTask = null ;
    private Button btnAddTask = null ;
    private Button btnSyncTask = null ;
    private Button btnModiTask = null ;
    private Button btnModiTaskProgress = null ;
    private Button btnModiTaskStatus = null ;
    private Button btnMakeTaskRead = null ;
    private Button btnAcceptTask = null ;
    private Button btnRefuseTask = null ;

    private Button btnModiReceivers = null ;
    private Button btnGetUserConfig = null ;
    private Button btnModiUserConfig = null ;
    private Button btnGetMyAgent = null ;

    /**
     * Sequence id of the task that the modify, progress, accept, refuse, read, status and receiver
     * buttons act on. It is written in Subscriber.onNext callbacks, which run off the main thread,
     * and read by click handlers on the main thread. Making it volatile lets a click see the most
     * recent write. The fixed starting value gives those buttons an id before any task has been
     * created here.
     */
    private volatile long lSeqID = 147074647743646617l ;

    public TDLTestActivity() {
        // Never true; only keeps a reference to Hack.class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts this screen with a plain Intent. No extras are added because onCreate reads none.
     */
    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, TDLTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All the lookups below resolve against this layout, so it must be set before any
        // findViewById call.
        setContentView(R.layout.test_activity);



        findViewById(R.id.btn_starTodoList).setOnClickListener(new View.OnClickListener() {
            {
                // Boolean.FALSE unboxes to false, so this branch never runs. The same
                // instance-initializer block is repeated in each anonymous class below so that
                // every one of them also references Hack.class.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(TDLTestActivity.this, "cmp://com.nd.sdp.component.todolist/todolist");
            }
        });



        // Reads the current user's record directly from the local database. The return value is
        // discarded, so the click produces no output.
        this.btnGetDbTask = (Button) findViewById(R.id.get_db_task);
        this.btnGetDbTask.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                //////获取本地数据
                TDLDaoFactory.INSTANCE.getDbOperator().getUser(TDLDaoFactory.INSTANCE.getCurrentUid()) ;
            }
        });

        Button btnGetUnlimitTask = (Button) findViewById(R.id.get_unlimit_task);
        btnGetUnlimitTask.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Queries the NoEndTime classification with the arguments (1, 100). Every list
                // query in this screen passes these same two values to getTaskByPageObservable.
                Observable<List<TDLTask>> observable = TDLManager.getInstance().getClassification(TDLClassificationType.NoEndTime.getValue())
                        .getTaskByPageObservable(1, 100);

                // subscribeOn moves subscription work to an io thread. There is no observeOn, so
                // callbacks are also delivered off the main thread, which is why they only log and
                // never touch views.
                observable.subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<TDLTask>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TDLTask> tdlTasks) {
                        // Logs only the number of tasks received; a list of 37 tasks logs "37".
                        // Log.e is used even though this is not an error.
                        Log.e(TAG, "" + tdlTasks.size());
                    }
                });
            }
        });



        Button btnGetOvertimeTask = (Button) findViewById(R.id.get_overtime_task);
        btnGetOvertimeTask.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Same flow as the NoEndTime button, but for the Expired classification. Only the
                // list size is logged, and errors are ignored.
                Observable<List<TDLTask>> observable = TDLManager.getInstance().getClassification(TDLClassificationType.Expired.getValue())
                        .getTaskByPageObservable(1, 100);

                observable.subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<TDLTask>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TDLTask> tdlTasks) {
                        Log.e(TAG, "" + tdlTasks.size());
                    }
                });
            }
        });

        Button btnGetRecvedTask = (Button) findViewById(R.id.get_recved_task);
        btnGetRecvedTask.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Same flow for the Received classification. The subscriber is identical, so
                // failures produce no output.
                Observable<List<TDLTask>> observable = TDLManager.getInstance().getClassification(TDLClassificationType.Received.getValue())
                        .getTaskByPageObservable(1, 100);

                observable.subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<TDLTask>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TDLTask> tdlTasks) {
                        Log.e(TAG, "" + tdlTasks.size());
                    }
                });
            }
        });

        Button btnGetMyCreatedTask = (Button) findViewById(R.id.get_mycreated_task);
        btnGetMyCreatedTask.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Same flow for the Created classification. Unlike the other list buttons, this
                // subscriber also logs onCompleted, which shows in the log that the stream
                // finished.
                Observable<List<TDLTask>> observable = TDLManager.getInstance().getClassification(TDLClassificationType.Created.getValue())
                        .getTaskByPageObservable(1, 100);

                observable.subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<TDLTask>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TDLTask> tdlTasks) {
                        Log.e(TAG, "" + tdlTasks.size());
                    }
                });
            }
        });

        Button btnGetFinishedTask = (Button) findViewById(R.id.get_finished_task);
        btnGetFinishedTask.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Same flow for the Finished classification. Only the size of each emitted list is
                // logged.
                Observable<List<TDLTask>> observable = TDLManager.getInstance().getClassification(TDLClassificationType.Finished.getValue())
                        .getTaskByPageObservable(1, 100);

                observable.subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<TDLTask>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TDLTask> tdlTasks) {
                        Log.e(TAG, "" + tdlTasks.size());
                    }
                });
            }
        });

        this.btnAddTask = (Button) findViewById(R.id.add_task);
        this.btnAddTask.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The receiver list holds a single fixed id. setReceivers takes the whole list, so
                // more receivers would be more entries.
                List<Long> list = new ArrayList<>();
                list.add(2107153584l);

                CreateTaskParams params = new CreateTaskParams();
                params.setTitle("asdfsadfasdf");
                params.setReceivers(list);
                // The end time is seven days ahead. 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms is
                // added to the local clock, then passed through adjustLocalTimeToServerTime. The
                // create time on the next line is adjusted the same way, so both times share one
                // time base. The long literals keep the arithmetic in long.
                params.setEndTime(TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis()+7l * 24l * 60l * 60l * 1000l));
                params.setCreateTime(TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis()));
                params.setDescript("sdfasdfasdfasdf");

                // The create request is subscribed on the io scheduler. On success, the SDK emits
                // the created TDLTask carrying its sequence id.
                TDLManager.getInstance().getCreateTaskObservable(params).subscribeOn(Schedulers.io()).subscribe( new Subscriber<TDLTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TDLTask tdlTask) {
                        Logger.e("CreateTask", "seqID:" + tdlTask.getSeqID());
                        // Stores the new task's id for the per-task buttons. This assignment runs
                        // on the delivering background thread, which is why the field is volatile.
                        lSeqID = tdlTask.getSeqID();
                    }
                }) ;
            }
        });

        this.btnSyncTask = (Button) findViewById(R.id.sync_task);
        this.btnSyncTask.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                TDLManager.getInstance().getSyncTaskObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber<Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike most handlers here, sync errors are logged, but only the
                        // exception message, without a stack trace.
                        Logger.e("todoComponent", e.getMessage());
                    }

                    @Override
                    public void onNext(Integer integer) {
                        Logger.e("todoComponent", "" + integer);
                    }
                });
            }
        });


        this.btnModiTask = (Button) findViewById(R.id.modi_task);
        this.btnModiTask.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The reminder values 5 and 15 are passed to setRemindTime as a list, unchanged.
                List<Integer> listRemind = new ArrayList<>() ;
                listRemind.add(5) ;
                listRemind.add(15);

                ModifyMyTaskParams params = new ModifyMyTaskParams();
                params.setTitle("112233") ;
                params.setRemindTime(listRemind);
                params.setDescript("this is a modify");
                // Priority and star are sent as the int values of their enum constants, obtained
                // through getValue.
                params.setPriority(TDLTaskPriority.Important.getValue());
                params.setIsStar(TDLTaskStar.enStar.getValue());

                // A new TDLMyCreateTask with only its seq id set stands in for the task. The
                // update is addressed by lSeqID alone; no other field of this local object is
                // filled in here.
                final TDLMyCreateTask task = new TDLMyCreateTask();
                task.setSeqID(lSeqID);
                task.getModifyInfoObservable(params).subscribeOn(Schedulers.io()).subscribe(new Subscriber<TDLTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TDLTask tdlTask) {
                        // Logs the description of the local task object built above, not of the
                        // tdlTask that the call emitted.
                        Logger.e("ModifyTask", "task:" + task.getDescript()) ;
                    }
                });
            }
        });


        this.btnModiTaskProgress = (Button) findViewById(R.id.modi_my_progress) ;
        this.btnModiTaskProgress.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                final TDLMyCreateTask task = new TDLMyCreateTask();
                task.setSeqID(lSeqID);
                // Sends 0.85 as the new progress value for the task whose id is lSeqID.
                task.getModifyTaskProgressObservable(0.85).subscribeOn(Schedulers.io()).subscribe(new Subscriber<TDLTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TDLTask tdlTask) {
                        // Logs getMyProgress of the local object, not of the emitted task. The tag
                        // is ModifyProgress, which the refuse and read buttons also use.
                        Logger.e("ModifyProgress", "task:" + task.getMyProgress()) ;
                    }
                });
            }
        });


        this.btnAcceptTask = (Button) findViewById(R.id.accept_task) ;
        this.btnAcceptTask.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                final TDLMyCreateTask task = new TDLMyCreateTask();
                task.setSeqID(lSeqID);
                // Accepts the task with id lSeqID. All four callbacks are empty, so neither
                // success nor failure is logged.
                task.getAcceptObservable().subscribeOn(Schedulers.io()).subscribe( new Subscriber<TDLTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TDLTask tdlTask) {

                    }
                });
            }
        });


        this.btnRefuseTask = (Button) findViewById(R.id.refuse_task) ;
        this.btnRefuseTask.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                final TDLMyCreateTask task = new TDLMyCreateTask();
                task.setSeqID(lSeqID);
                // Refuses the task with id lSeqID. On success, only the local object's id is
                // logged, which equals the lSeqID read at click time.
                task.getRefuseObservable().subscribeOn(Schedulers.io()).subscribe( new Subscriber<TDLTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TDLTask tdlTask) {
                        Logger.e("ModifyProgress", "task:" + task.getSeqID()) ;
                    }
                });
            }
        });


        this.btnMakeTaskRead = (Button) findViewById(R.id.make_task_read) ;
        this.btnMakeTaskRead.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                final TDLMyCreateTask task = new TDLMyCreateTask();
                task.setSeqID(lSeqID);
                // Marks the task as read. On success, the emitted task's id and status are logged.
                task.getMakeReadObservable().subscribeOn(Schedulers.io()).subscribe( new Subscriber<TDLTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TDLTask tdlTask) {
                        Logger.e("ModifyProgress", "task :" + tdlTask.getSeqID() + " status:" + tdlTask.getStatus()) ;
                    }
                });
            }
        });


        // Registers a second listener on the same make_task_read view. View.setOnClickListener
        // keeps only one listener, so this one replaces the block above, and its behaviour is
        // identical to it.
        this.btnMakeTaskRead = (Button) findViewById(R.id.make_task_read) ;
        this.btnMakeTaskRead.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                final TDLMyCreateTask task = new TDLMyCreateTask();
                task.setSeqID(lSeqID);
                task.getMakeReadObservable().subscribeOn(Schedulers.io()).subscribe( new Subscriber<TDLTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TDLTask tdlTask) {
                        Logger.e("ModifyProgress", "task :" + tdlTask.getSeqID() + " status:" + tdlTask.getStatus()) ;
                    }
                });
            }
        });


        this.btnModiTaskStatus = (Button) findViewById(R.id.modi_task_status) ;
        this.btnModiTaskStatus.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                final TDLMyCreateTask task = new TDLMyCreateTask();
                task.setSeqID(lSeqID);
                // Sets the task's status to the int value of TDLTaskStatus.Finished.
                task.getUpdateStatusObservable(TDLTaskStatus.Finished.getValue()).subscribeOn(Schedulers.io()).subscribe( new Subscriber<TDLTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TDLTask tdlTask) {
                        // The emitted task's id and new status are logged, so the log shows
                        // whether the change was applied.
                        Logger.e("btnModiTaskStatus", "task :" + tdlTask.getSeqID() + " status:" + tdlTask.getStatus()) ;
                    }
                });
            }
        });

        this.btnModiReceivers = (Button) findViewById(R.id.modi_receiver) ;
        this.btnModiReceivers.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                final TDLMyCreateTask task = new TDLMyCreateTask();
                task.setSeqID(lSeqID);

                // One id is added and one id is removed in a single call. The first list is the
                // additions and the second is the removals.
                List<Long> adds = new ArrayList<>() ;
                List<Long> removes = new ArrayList<>() ;
                adds.add(940204l) ;
                removes.add(123109l) ;


                task.getUpdateMemberObservable(adds, removes).subscribeOn(Schedulers.io()).subscribe( new Subscriber<TDLTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TDLTask tdlTask) {
                        // Arrays.toString on the receivers array produces "[a, b]" style output,
                        // so every receiver id after the change appears in the log.
                        Logger.e("btnModiTaskStatus", "task :" + tdlTask.getSeqID() + " memebers:" + Arrays.toString(tdlTask.getReceivers().toArray())) ;
                    }
                });
            }
        });

        this.btnGetUserConfig = (Button) findViewById(R.id.get_user_config) ;
        this.btnGetUserConfig.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // getCurrentUser can return null. In that case the click does nothing and no
                // request is made.
                TDLUser user = TDLManager.getInstance().getCurrentUser() ;
                if(null != user) {
                    user.getConfigObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber<TDLUser>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TDLUser tdlUser) {
                            // Logs only the priority field of the fetched user config.
                            Logger.e("getUserConfig", "User :" + tdlUser.getPriority());
                        }
                    });
                }
            }
        });

        // Registers a second listener on get_user_config, which replaces the one set above. This
        // one behaves the same, but after logging it also reads the user row from the local
        // database.
        this.btnGetUserConfig = (Button) findViewById(R.id.get_user_config) ;
        this.btnGetUserConfig.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                TDLUser user = TDLManager.getInstance().getCurrentUser() ;
                if(null != user) {
                    user.getConfigObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber<TDLUser>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TDLUser tdlUser) {
                            Logger.e("getUserConfig", "User :" + tdlUser.getPriority());

                            // This database read runs on whichever thread delivers onNext, not on
                            // the main thread, and its result is discarded.
                            TDLDaoFactory.INSTANCE.getDbOperator().getUser(TDLDaoFactory.INSTANCE.getCurrentUid()) ;
                        }
                    });
                }
            }
        });

        this.btnModiUserConfig = (Button) findViewById(R.id.modi_user_config);
        this.btnModiUserConfig.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                TDLUser user = TDLManager.getInstance().getCurrentUser() ;
                if(null != user) {
                    // getArguments() converts the ModifyConfigParams into the form that
                    // getUpdateUserConfigObservable takes. Star and priority are set as enum int
                    // values.
                    ModifyConfigParams params = new ModifyConfigParams();
                    params.setIsStar(TDLTaskStar.enStar.getValue());
                    params.setPriority(TDLTaskPriority.Important.getValue());

                    user.getUpdateUserConfigObservable(params.getArguments()).subscribeOn(Schedulers.io()).subscribe(
                            new Subscriber<TDLUser>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(TDLUser tdlUser) {
                                    // Logs the priority of the returned user, so the log shows
                                    // whether the Important value set above came back.
                                    Logger.e("getUserConfig", "User :" + tdlUser.getPriority());
                                }
                            }
                    );
                }
            }
        });


        this.btnGetMyAgent = (Button) findViewById(R.id.get_my_agent);
        this.btnGetMyAgent.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Fetches the agent list of the current user and does nothing when there is no
                // current user.
                TDLUser user = TDLManager.getInstance().getCurrentUser() ;
                if(null != user) {
                    user.getMyAgentsObservable().subscribeOn(Schedulers.io()).subscribe(
                            new Subscriber<TDLUser>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Agent lookup errors are logged with their message under the
                                    // get_my_agent tag.
                                    Logger.e("get_my_agent", e.getMessage());
                                }

                                @Override
                                public void onNext(TDLUser tdlUser) {
                                    // Arrays.toString prints each agent entry of the returned
                                    // user, in list order.
                                    Logger.e("get_my_agent", "User :" + Arrays.toString(tdlUser.getMyAgents().toArray()));
                                }
                            }
                    );
                }
            }
        });


        Button btnModiMyAgent = (Button) findViewById(R.id.modi_my_agent);
        btnModiMyAgent.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                TDLUser user = TDLManager.getInstance().getCurrentUser() ;
                if(null != user) {
                    // Two fixed agent ids are passed as the first argument of
                    // getUpdateMyAgentsObservable. The second argument is passed as null.
                    List<Long> list = new ArrayList<Long>() ;
                    list.add(981101l) ;
                    list.add(123109l) ;

                    user.getUpdateMyAgentsObservable(list, null).subscribeOn(Schedulers.io()).subscribe(
                            new Subscriber<TDLUser>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(TDLUser tdlUser) {
                                    // Logged under the getUserConfig tag, the same tag the config
                                    // buttons use.
                                    Logger.e("getUserConfig", "User :" + tdlUser.getMyAgents().toArray().toString());
                                }
                            }
                    );
                }

            }
        });


        Button btnGetMyClient = (Button) findViewById(R.id.get_my_client);
        btnGetMyClient.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                TDLUser user = TDLManager.getInstance().getCurrentUser() ;
                if(null != user) {
                    // Fetches the current user's clients. Errors are ignored, and success is
                    // logged under the getUserConfig tag.
                    user.getMyClientsObservable().subscribeOn(Schedulers.io()).subscribe(
                            new Subscriber<TDLUser>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(TDLUser tdlUser) {
                                    Logger.e("getUserConfig", "User :" + tdlUser.getMyClients().toArray().toString());
                                }
                            }
                    );
                }

            }
        });

        findViewById(R.id.upload_files).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The chain loads the Created list, picks one task by title, then uploads a file
                // to that task. An exception thrown in any step reaches the final subscriber's
                // onError.
                TDLManager.getInstance().getClassification(TDLClassificationType.Created.getValue())
                        .getTaskByPageObservable(1, 100).map(new Func1<List<TDLTask>, TDLMyCreateTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public TDLMyCreateTask call(List<TDLTask> tdlTasks) {
                        // A linear scan returns the first task whose title equals "renw1",
                        // ignoring case. A match is cast to TDLMyCreateTask; if the object is of
                        // another type, the cast throws ClassCastException, which the chain
                        // delivers to onError.
                        for (TDLTask tdlTask : tdlTasks) {
                            if ("renw1".equalsIgnoreCase(tdlTask.getTitle())) {
                                return (TDLMyCreateTask) tdlTask;
                            }
                        }
                        // When no title matches, null is emitted. The flatMap below then calls a
                        // method on it, and the resulting NullPointerException ends the chain in
                        // onError under the upload_files message.
                        return null;
                    }
                }).flatMap(new Func1<TDLMyCreateTask, Observable<TDLMyCreateTask>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<TDLMyCreateTask> call(TDLMyCreateTask tdlMyCreateTask) {
                        // The path is the external storage root, converted with File.toString,
                        // followed by a fixed Download file name.
                        String path = Environment.getExternalStorageDirectory()+"/Download/8474-2015-07-10121018-1436458218489.jpg";
                        // The file is wrapped as an Image attachment. The displayed name is set
                        // separately and matches the last path segment.
                        TDLFile file = new TDLFile(path, TDLFileType.Image);
                        file.setFileName("8474-2015-07-10121018-1436458218489.jpg") ;

                        List<TDLFile> upFiles = new ArrayList<TDLFile>() ;
                        upFiles.add(file) ;
                        // The upload list holds this one file, and null is passed as the second
                        // argument. Each emission of the returned Observable is a TDLMyCreateTask.
                        return tdlMyCreateTask.getUpdateAttachmentObservable(upFiles, null);
                    }
                }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<TDLMyCreateTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Log.e with the throwable records the full stack trace, unlike the
                        // message-only error logging used elsewhere.
                        Log.e(TAG, "upload_files", e);
                    }

                    @Override
                    public void onNext(TDLMyCreateTask file) {
                        // Logs the emitted task through its toString.
                        Log.d(TAG, "onNext " + file);
                    }
                });
            }
        });

        findViewById(R.id.download_files).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // This uses the same title lookup as upload_files, so it finds the same "renw1"
                // task, and a missing match fails the same way.
                TDLManager.getInstance().getClassification(TDLClassificationType.Created.getValue())
                        .getTaskByPageObservable(1, 100).map(new Func1<List<TDLTask>, TDLMyCreateTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public TDLMyCreateTask call(List<TDLTask> tdlTasks) {
                        for (TDLTask tdlTask : tdlTasks) {
                            if ("renw1".equalsIgnoreCase(tdlTask.getTitle())) {
                                return (TDLMyCreateTask) tdlTask;
                            }
                        }
                        return null;
                    }
                }).flatMap(new Func1<TDLMyCreateTask, Observable<TDLFileProgress>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<TDLFileProgress>  call(TDLMyCreateTask tdlMyCreateTask) {

                        // Downloads only the first attachment. If the attachment list is empty,
                        // get(0) throws IndexOutOfBoundsException, which reaches onError.
                        return tdlMyCreateTask.getDownloadFileObservable(tdlMyCreateTask.getAttachments().get(0)) ;
                    }
                }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<TDLFileProgress>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "download_files onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "download_files error.", e);
                    }

                    @Override
                    public void onNext(TDLFileProgress tdlFileProgress) {
                        // Each TDLFileProgress emission logs its progress, so one download can
                        // produce many lines before onCompleted.
                        Log.d(TAG, "download_files onNext " + tdlFileProgress.getProgress());
                    }
                });
            }
        });

        findViewById(R.id.btn_batch_insert).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Starts 5000 create requests from a loop on the main thread. Each subscribe only
                // schedules work on the io scheduler, so the requests can run in parallel on
                // several io threads while the loop moves on.
                for (int i=0; i<5000; i++){
                    List<Long> list = new ArrayList<>();
                    // Every iteration creates a new receiver list with the same single fixed id.
                    list.add(2079443665l) ;


                    CreateTaskParams params = new CreateTaskParams();
                    // Every task gets the same title and description. Only the times differ,
                    // according to when each iteration ran.
                    params.setTitle("asdfsadfasdf");
                    params.setReceivers(list);
                    params.setEndTime(TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis()+7l * 24l * 60l * 60l * 1000l));
                    params.setCreateTime(TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis()));
                    params.setDescript("sdfasdfasdfasdf") ;

                    TDLManager.getInstance().getCreateTaskObservable(params).subscribeOn(Schedulers.io()).subscribe( new Subscriber<TDLTask>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TDLTask tdlTask) {
                            Logger.e("CreateTask", "seqID:" + tdlTask.getSeqID());
                            // Each success overwrites lSeqID. Responses can arrive in any order,
                            // so the id left behind is whichever onNext ran last, not necessarily
                            // the id from the 5000th request.
                            lSeqID = tdlTask.getSeqID();
                        }
                    }) ;
                }
            }
        });

        findViewById(R.id.btn_test_performance).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Runs the same Created query as get_mycreated_task, but times it.
                Observable<List<TDLTask>> observable = TDLManager.getInstance().getClassification(TDLClassificationType.Created.getValue())
                        .getTaskByPageObservable(1, 100);
                // start is taken after the Observable is built and just before subscribe. The
                // measured span therefore covers scheduling onto io plus the query, up to the list
                // being delivered.
                final long start = System.currentTimeMillis();

                observable.subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<TDLTask>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TDLTask> tdlTasks) {
                        Log.e(TAG, "" + tdlTasks.size());
                        // Elapsed time is now minus start, in ms. For example, start at 1,000 and
                        // onNext at 1,250 logs 250; it is logged for each list emitted.
                        Log.d(TAG, "get tasks eclapsed time "+(System.currentTimeMillis()-start));
                    }
                });
            }
        });
    }
}
