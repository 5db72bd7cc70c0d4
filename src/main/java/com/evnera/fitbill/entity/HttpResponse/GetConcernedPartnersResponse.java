/*
 * Reply listing the partners the user follows as EsConcernedPartner entries, plus the currently
 * selected one given by partner id and home page.
 */
package com.evnera.fitbill.entity.HttpResponse;

import com.evnera.fitbill.entity.EsConcernedPartner;

import java.util.List;

public class GetConcernedPartnersResponse extends BaseResponse{

    public class Body {
        public Select selected;            //当前选定的伙伴
        public List<EsConcernedPartner> concems;        //关注的伙伴
    }

    public class Select{
        public String partnerId;        //选定的伙伴ID
        public String homePage;            //选定的伙伴的主页
    }

    public Body datas;
}
