/*
 * Paged reply whose body holds EsExercizeDay diary entries directly, its paging fields coming from
 * PagingSyncBody.
 */
package com.evnera.fitbill.entity.HttpResponse;

import com.evnera.fitbill.entity.EsExercizeDay;

import java.util.List;

public class GetRecordResponse extends BaseResponse{

    public class Body extends PagingSyncBody{
        public List<EsExercizeDay> records;        //运动日记
    }

    public Body datas;
}
