package com.nd.ele.res.distribute.sdk.constant;

/**
 * <p>@Description:	云盘资源类型<p>
 */
public interface ResourceTypeConstant {
    /**
     * 视频：system_video
     */
    public final static String SYSTEM_VIDEO = "system_video";

    /**
     * 图片：system_image
     */
    public final static String SYSTEM_IMAGE = "system_image";

    /**
     * 角色：system_charactercard
     */
    public final static String SYSTEM_CHARACTER_CARD = "system_charactercard";

    /**
     * 课件：system_courseware
     */
    public final static String SYSTEM_COURSE_WARE = "system_courseware";

    /**
     * 音频：system_audio
     */
    public final static String SYSTEM_AUDIO = "system_audio";

    /**
     * 电子书：system_ebook
     */
    public final static String SYSTEM_E_BOOK = "system_ebook";

    /**
     * 基础试题：system_basic_question
     */
    public final static String SYSTEM_BASIC_QUESTION = "system_basic_question";

    /**
     * 全景图片：system_vr_panorama_image
     */
    public final static String SYSTEM_VR_PANORAMA_IMAGE = "system_vr_panorama_image";

    /**
     * 视频：system_vr_panorama_video
     */
    public final static String SYSTEM_VR_PANORAMA_VIDEO = "system_vr_panorama_video";

    /**
     * 3D动画：system_3d_animation
     */
    public final static String SYSTEM_3D_ANIMATION = "system_3d_animation";

    /**
     * 3D互动物体：system_3d_interact_object
     */
    public final static String SYSTEM_3D_INTERACT_OBJECT = "system_3d_interact_object";

    /**
     * 目标：system_objective
     */
    public final static String SYSTEM_OBJECTIVE = "system_objective";

    /**
     * flash：system_flash
     */
    public final static String SYSTEM_FLASH = "system_flash";

    /**
     * vr课件：system_vr_courseware
     */
    public final static String SYSTEM_VR_COURSE_WARES = "system_vr_courseware";

    /**
     * 互动习题：system_interact_question
     */
    public final static String SYSTEM_INTERACT_QUESTION = "system_interact_question";

    /**
     * vr资源：system_vr_resource
     */
    public final static String SYSTEM_VR_RESOURCE = "system_vr_resource";

    /**
     * 备课：system_lesson_plan
     */
    public final static String SYSTEM_LESSON_PLAN = "system_lesson_plan";

    /**
     * 学案：system_learning_plan
     */
    public final static String SYSTEM_LEARNING_PLAN = "system_learning_plan";
}
