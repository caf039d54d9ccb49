/*
 * Mirrors a scoring response: an errmsg code and a Param holding the score, score type,
 * classification text, result and alarm lists, and keyed items with integer columns. It is a plain
 * data holder with no logic.
 */
package com.brarivik.fh_module.bean;

import java.util.ArrayList;

public class Luckcome_score {

    /**
     * param : {"score":8,"scoreType":102,"result":[8],"alarm":[5],"classifyResult":"","items":[{"key":1,"value":8,"column":[56,65,172]}]}
     * errmsg : 0
     */

    public int errmsg;

    public Param param;


    /**
     * Param and Items are non-static inner classes, so each instance belongs to an enclosing outer
     * instance.
     */
    public class Param {
        /**
         * score : 8
         * scoreType : 102
         * result : [8]
         * alarm : [5]
         * classifyResult :
         * items : [{"key":1,"value":8,"column":[56,65,172]}]
         */

        public int          score;
        public int          scoreType;
        public String       classifyResult;
        public ArrayList<Integer>   result;
        public ArrayList<Integer>   alarm;
        public ArrayList<Items> items;


        public class Items {
            /**
             * key : 1
             * value : 8
             * column : [56,65,172]
             */

            public int          key;
            public int          value;
            public ArrayList<Integer>    column;


        }
    }
}
