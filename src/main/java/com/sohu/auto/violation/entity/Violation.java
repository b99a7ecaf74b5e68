/*
 * Holds a violation inquiry result as public fields without accessors: fine and point totals, an
 * item count, the plate and a list of ViolationDetail records, each with place, behavior, codes,
 * agency, deducted points, fine, state and time.
 */
package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * Violation Object
 *
 */
public class Violation extends BaseEntity {

    public int fineCount;
    public int pointCount;
    public Integer itemCount;
    public String lpn;
    public List<ViolationDetail> details;

    public static class ViolationDetail {
        public String address;
        public String behavior;
        public int cityCode;
        public String code;
        public String collectionAgency;
        public int deductPoints;
        public int fineNumber;
        public int processState;
        public long violationTime;
        public String lpn;
        public Integer itemCount;
    }
}
