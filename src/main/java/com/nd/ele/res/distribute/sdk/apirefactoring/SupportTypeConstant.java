package com.nd.ele.res.distribute.sdk.apirefactoring;

/**
 * 支持的资源类型
 */
public interface SupportTypeConstant {
    /**
     * 图片
     */
    String SUP_TYPE_IMAGE = "images";
    /**
     * 音频
     */
    String SUP_TYPE_AUDIOS = "audios";
    /**
     * 视频
     */
    String SUP_TYPE_VIDEOS = "videos";
    /**
     * 课件
     */
    String SUP_TYPE_COURSEWARES = "coursewares";
    /**
     * 文档
     */
    String SUP_TYPE_DOCUMENTS = "documents";
    /**
     * 3D资源
     */
    String SUP_TYPE_3D = "3D";
    /**
     * VR资源
     */
    String SUP_TYPE_VR = "VR";
    /**
     * 课件对象
     */
    String SUP_TYPE_COURSEWAREOBJECTS = "coursewareobjects";
   /**
     * 压缩包
     */
    String SUP_TYPE_ZIPS = "zips";
    /**
     * 试题
     */
    String SUP_TYPE_QUESTIONS = "questions";
    /**
     * 教案
     */
    String SUP_TYPE_LESSONPLANS = "lessonplans";
    /**
     * 元课程
     */
    String SUP_TYPE_METACUUUICULUM = "metacurriculum";
    /**
     * 教材
     */
    String SUP_TYPE_TEACHINGMATERIALS = "teachingmaterials";
    /**
     * 考卷
     */
    String SUP_TYPE_EXAMINATIONPAPERS = "examinationpapers";
    /**
     * 未定义
     */
    String SUP_TYPE_UNDEFIND = "undifined";
}
