package com.landalin.wallpaperslib.data;

public class MySQLite {
}
