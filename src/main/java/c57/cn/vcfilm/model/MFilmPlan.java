/*
 * Keeps a film plan reply beside the film id and date of its request, so a caller can match the
 * reply to that request. Unlike the other models it is not Serializable, so it cannot be put in an
 * Intent extra as they are.
 */
package c57.cn.vcfilm.model;

import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;

/** A film plan reply together with the film id and date it was requested for. */
public class MFilmPlan
{
	private String filmId;
	private FilmPlan filmPlan;
	private String planDate;

	public String getFilmId()
	{
		return filmId;
	}

	public void setFilmId(String filmId)
	{
		this.filmId = filmId;
	}

	public FilmPlan getFilmPlan()
	{
		return filmPlan;
	}

	public void setFilmPlan(FilmPlan filmPlan)
	{
		this.filmPlan = filmPlan;
	}

	public String getPlanDate()
	{
		return planDate;
	}

	public void setPlanDate(String planDate)
	{
		this.planDate = planDate;
	}
}
