/*
 * Holds the resource-type strings that CommUtils.goResourcePage switches on to choose a page, so
 * they must remain compile-time constants and match, exactly and case-sensitively, the type
 * strings that section data carries. Several types share one destination: the four exam kinds
 * under STANDARD_EXAM all open the exam preparation page, and OPEN_COURSE2 and the four course
 * kinds open the same business-course page.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import com.nd.sdp.imapp.fix.Hack;

public class ElLearningCard {
    public final static String STANDARD_EXAM = "standard_exam"; //标准考试
    public final static String ONLINE_EXAM = "online_exam"; //线上考试
    /**
     * Also compared, ignoring case, against Extra's business type, to send an ONLINE_EXAM resource
     * to the offline exam page.
     */
    public final static String OFFLINE_EXAM = "offline_exam"; //线下考试
    public final static String CUSTOM_EXAM = "custom_exam"; //自定义考试
    public final static String DESIGN_METHODLOGY_EXERCISE = "design_methodlogy_exercise"; //方法论练习
    public final static String DESIGN_METHODLOGY_EXAM = "design_methodlogy_exam"; //方法论考试
    /**
     * OPEN_COURSE, AUXO_OPEN_COURSE and BUSINESS_COURSE all open the same course page by courseId.
     */
    public final static String OPEN_COURSE = "open-course"; // 微课
    public final static String AUXO_OPEN_COURSE = "auxo-open-course"; // 微课
    public final static String TEACHING_COURSE = "teaching_course"; //线上课程
    public final static String LIVE_COURSE = "live_course"; //直播课程
    public final static String OFFLINE_COURSE = "offline_course"; //线下课程
    public final static String EXCERCISE_COURSE = "exercise_course"; //练习课程
    public final static String COMPETITION = "competition"; //大赛
    public final static String PK = "pk"; //PK
    public final static String ABILITY_EXAM = "ability_exam"; //能力考试
    public final static String PERIODIC_EXAM = "periodic_exam"; //周期考试
    public final static String APPLICATION = "app"; //APP
    public final static String APPLICATION_NEW = "app_new"; //APPNEW
    public final static String LECTURER = "lecturer"; //讲师
    public final static String AUXO_TRAIN = "auxo-train"; //培训
    public final static String PLAN = "plan"; //特色课程
    public final static String AUXO_SPECIALTY = "auxo-specialty"; //特色
    public final static String BUSINESS_COURSE = "business_course"; //老课程
    public final static String OPEN_COURSE2 = "opencourse_2"; //新课程
    public final static String CERTIFICATE = "e-certificate"; //证书
    /**
     * A community page opens only when Extra supplies a secret key.
     */
    public final static String COMMUNITY = "community"; //社群
    public final static String LEVEL_GAME = "level_game"; //闯关
    public final static String BARRIER = "barrier"; // 闯关项目
    public final static String QUESTIONNAIRE = "questionnaire"; // 问卷

    public ElLearningCard() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
