package com.norrator.teacher.entity;

import java.io.Serializable;

public class SortModel implements Serializable {
}
