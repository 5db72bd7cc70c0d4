/*
 * Paged reply whose body holds EsExercizeSet records as received, with no conversion step.
 */
package com.evnera.fitbill.entity.HttpResponse;

import com.evnera.fitbill.entity.EsExercizeSet;

import java.util.List;

public class GetRecordBySportTypeResponse extends BaseResponse{

    public class Body extends PagingSyncBody{
        public List<EsExercizeSet> records;        //运动记录列表
    }

    public Body datas;
}
