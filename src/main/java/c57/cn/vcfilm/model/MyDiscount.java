package c57.cn.vcfilm.model;

import java.io.Serializable;

/** Extra of ToActivity's launch of its screen. */
public class MyDiscount implements Serializable
{
}
