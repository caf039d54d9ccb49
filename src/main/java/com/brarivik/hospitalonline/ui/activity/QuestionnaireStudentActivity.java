package com.brarivik.hospitalonline.ui.activity;

/**
 * 学生心理测评: the questionnaire screen in "student" mode, the depression and the anxiety scale in
 * turn, submitted together.
 */
public class QuestionnaireStudentActivity extends QuestionnaireActivity {
    {
        question_type = "student";
    }
}
