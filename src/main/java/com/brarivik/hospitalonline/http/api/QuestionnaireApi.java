package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.Answers;
import com.brarivik.hospitalonline.bean.Questionnaire;
import com.brarivik.hospitalonline.bean.QuestionnaireResult;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service for the psychological self-tests (the depression and anxiety scales).
 */
public interface QuestionnaireApi {

    /**
     * 抑郁、焦虑量表题目
     */
    @POST("questionnaire/questions")
    Observable<BaseCallModel<Questionnaire>> getQuestionnaire();

    /**
     * 提交量表答案, 返回测评结果
     */
    @POST("questionnaire/commit")
    Observable<BaseCallModel<QuestionnaireResult>> commitAnswers(@Body Answers answers);
}
