package com.nd.hy.android.elearning.eleassist.component.module;

/**
 * The database StudyTaskInfo is declared in (the @Table annotation's database).
 */
public class EleLearningDb {
}
