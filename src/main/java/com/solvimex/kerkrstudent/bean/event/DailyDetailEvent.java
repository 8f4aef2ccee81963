package com.solvimex.kerkrstudent.bean.event;

public class DailyDetailEvent {
}
